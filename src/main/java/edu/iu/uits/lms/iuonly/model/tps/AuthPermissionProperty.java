/*
 * Maps one named property of an AuthPermission in auth_permission_property; the shown code saves
 * these rows only through the owning permission's cascade.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
@Table(name = "auth_permission_property")
public class AuthPermissionProperty {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "auth_permission_property_id")
    private Long id;

    /**
     * This is required. Lombok's equals and hashCode here include the owner, and AuthPermission
     * leaves its list out of its own, so hashing stops there.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "auth_permission_id")
    private AuthPermission authPermission;

    // The name of the property whose value a grant holds in AuthUserPermissionProperty.value.
    private String key;
}
