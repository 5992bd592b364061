/*
 * Two-id key that the property entity embeds; Lombok makes it equal by both ids, and Serializable
 * lets JPA use it as an identifier.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 Composite key for the auth_user_permission_property table.
 */
@Embeddable
@Data
@NoArgsConstructor
public class AuthUserPermissionPropertyId implements Serializable {

    private Long authUserPermissionId;
    private Long authPermissionPropertyId;
}
