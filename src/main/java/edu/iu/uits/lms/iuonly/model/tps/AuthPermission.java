/*
 * Maps an auth_permission row: a string key, an optional AuthTool, and the AuthPermissionProperty
 * rows that name the values a grant of this permission carries.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity
@Data
@NoArgsConstructor
@Table(name = "auth_permission")
public class AuthPermission {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "auth_permission_id")
    private Long id;

    private String key;

    /**
     * This can be null; RepositoriesTest saves a permission with no tool.
     */
    @ManyToOne
    @JoinColumn(name = "auth_tool_id")
    private AuthTool authTool;

    /**
     * Saving the permission cascades to these rows, and a row dropped from the list is deleted.
     * The list is kept out of equals, hashCode and toString because each property's Lombok methods
     * include its permission, which would recurse.
     */
    @OneToMany(mappedBy = "authPermission", cascade = CascadeType.ALL, orphanRemoval = true)
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private List<AuthPermissionProperty> properties = new ArrayList<>();
}
