/*
 * Maps an auth_user row holding login, Canvas and contact details plus an active flag;
 * AuthUserPermission grants refer to these users.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
@Table(name = "auth_user")
public class AuthUser {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "auth_user_id")
    private Long id;

    private String username;
    private String canvasUserId;
    private String displayName;
    private String email;

    /**
     * New objects start active; RepositoriesTest makes dave inactive and expects
     * findByPermissionKey with false to leave him out.
     */
    private boolean active = true;
}
