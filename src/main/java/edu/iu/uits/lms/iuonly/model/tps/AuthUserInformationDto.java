/*
 * Plain data carrier for one user's id, names, email, tool list and active flag; Lombok generates
 * accessors, equality and both constructors.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthUserInformationDto {
    private Long authUserId;
    private String username;
    private String displayName;
    private String email;
    private List<String> tools;
    private boolean active;
}
