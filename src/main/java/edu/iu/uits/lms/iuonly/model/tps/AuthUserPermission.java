/*
 * JPA entity that grants one permission to one user, and the unique constraint on both foreign
 * keys allows only one row per user and permission pair. It owns the property values set for that
 * grant: saving or deleting a grant cascades to them, and taking one out of the list deletes its
 * row. A lifecycle callback sets the timestamps before each insert and update.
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
import jakarta.persistence.PrePersist;
import jakarta.persistence.PreUpdate;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.annotations.BatchSize;

@Entity
@Data
@NoArgsConstructor
@Table(name = "auth_user_permission",
        uniqueConstraints = @UniqueConstraint(columnNames = {"auth_user_id", "auth_permission_id"}))
public class AuthUserPermission {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "auth_user_permission_id")
    private Long id;

    @ManyToOne(optional = false)
    @JoinColumn(name = "auth_user_id")
    private AuthUser authUser;

    @ManyToOne(optional = false)
    @JoinColumn(name = "auth_permission_id")
    private AuthPermission authPermission;

    // Left out of Lombok equals, hashCode and toString, so comparing or printing a grant neither
    // loads this lazy list nor recurses through each property's back-reference to this grant.
    @OneToMany(mappedBy = "authUserPermission", cascade = CascadeType.ALL, orphanRemoval = true)
    @BatchSize(size = 10)
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private List<AuthUserPermissionProperty> userProperties = new ArrayList<>();

    // New grants start out active unless this flag is cleared.
    private boolean active = true;

    private String notes;

    private OffsetDateTime created;
    private OffsetDateTime modified;

    @PreUpdate
    @PrePersist
    public void updateTimeStamps() {
        modified = OffsetDateTime.now();
        // Checking for null keeps the first save time: created is set once, while modified changes
        // on every write.
        if (created == null) {
            created = OffsetDateTime.now();
        }
    }
}
