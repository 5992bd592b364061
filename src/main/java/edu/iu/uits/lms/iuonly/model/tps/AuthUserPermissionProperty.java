/*
 * JPA entity holding one value of a permission property for a single user permission grant. Its
 * embedded key is filled from the ids of its two parent relations, so both parents must be set
 * before the entity is persisted. The callback stamps created once and modified on every write.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.MapsId;
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
@Table(name = "auth_user_permission_property")
public class AuthUserPermissionProperty {
    /**
     Composite key whose parts are mapped from the user permission and permission property relations below.
     */
    @EmbeddedId
    private AuthUserPermissionPropertyId id = new AuthUserPermissionPropertyId();

    private String value;

    private OffsetDateTime created;
    private OffsetDateTime modified;

    @ManyToOne(optional = false)
    @MapsId("authUserPermissionId")
    @JoinColumn(name = "auth_user_permission_id")
    private AuthUserPermission authUserPermission;

    @ManyToOne(optional = false)
    @MapsId("authPermissionPropertyId")
    @JoinColumn(name = "auth_permission_property_id")
    private AuthPermissionProperty authPermissionProperty;

    @PreUpdate
    @PrePersist
    public void updateTimeStamps() {
        modified = OffsetDateTime.now();
        if (created == null) {
            created = OffsetDateTime.now();
        }
    }
}
