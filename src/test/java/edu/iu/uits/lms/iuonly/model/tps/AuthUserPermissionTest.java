/*
 * Exercises the AuthUserPermission mapping against a @DataJpaTest database. Each test starts from
 * one grant of one permission to one user, carrying one property value, flushed so ids and
 * timestamps exist. The tests check four things: the value is saved and deleted through the
 * grant's list; updates advance modified but keep created; a duplicate user-permission grant is
 * refused; and hashing a value whose parents list it still returns.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import edu.iu.uits.lms.iuonly.repository.AuthUserPermissionPropertyRepository;
import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceException;

import java.time.OffsetDateTime;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@DataJpaTest
class AuthUserPermissionTest {
    @Autowired
    private EntityManager entityManager;

    @Autowired
    private AuthUserPermissionPropertyRepository propertyRepository;

    private AuthUserPermission grant;
    private AuthUserPermissionProperty value;

    /**
     * Both the property and the value are saved only by cascade, the property through the
     * permission's list and the value through the grant's list. The flush sends the inserts, so
     * the tests see generated ids and creation times.
     */
    @BeforeEach
    void grantWithValue() {
        AuthUser user = new AuthUser();
        entityManager.persist(user);
        AuthPermission permission = new AuthPermission();
        AuthPermissionProperty property = new AuthPermissionProperty();
        property.setAuthPermission(permission);
        permission.getProperties().add(property);
        entityManager.persist(permission);

        grant = new AuthUserPermission();
        grant.setAuthUser(user);
        grant.setAuthPermission(permission);
        value = new AuthUserPermissionProperty();
        value.setAuthUserPermission(grant);
        value.setAuthPermissionProperty(property);
        value.setValue("x");
        grant.getUserProperties().add(value);
        entityManager.persist(grant);
        entityManager.flush();
    }

    @Test
    void valueIsSavedByCascadeUnderItsCompositeId() {
        // Clearing the persistence context forces findById to read the row back from the database
        // instead of returning the cached instance.
        entityManager.clear();
        assertThat(propertyRepository.findById(value.getId())).get().extracting(AuthUserPermissionProperty::getValue).isEqualTo("x");
    }

    @Test
    void updateMovesModifiedOnAndKeepsCreated() {
        OffsetDateTime created = grant.getCreated();
        OffsetDateTime modified = grant.getModified();
        OffsetDateTime valueModified = value.getModified();
        assertThat(value.getCreated()).isNotNull();

        // Changing a field on each entity makes the next flush issue updates, and that is when
        // both modified times are expected to advance.
        grant.setNotes("changed");
        value.setValue("y");
        entityManager.flush();
        assertThat(grant.getCreated()).isEqualTo(created);
        assertThat(grant.getModified()).isAfter(modified);
        assertThat(value.getModified()).isAfter(valueModified);
    }

    @Test
    void valueTakenOutOfTheListIsDeleted() {
        // The entity manager is never asked to remove the value; taking it out of the list is
        // enough for the flush to delete its row.
        grant.getUserProperties().remove(value);
        entityManager.flush();
        assertThat(propertyRepository.findById(value.getId())).isEmpty();
    }

    @Test
    void secondGrantOfTheSamePermissionToTheSameUserIsRefused() {
        AuthUserPermission twin = new AuthUserPermission();
        twin.setAuthUser(grant.getAuthUser());
        twin.setAuthPermission(grant.getAuthPermission());
        // The assertion wraps only persist, so the refusal must surface there rather than at a
        // later flush.
        assertThatThrownBy(() -> entityManager.persist(twin)).isInstanceOf(PersistenceException.class);
    }

    @Test
    void newParentsHoldingTheirChildrenHash() {
        // The value's parents are swapped for new, unsaved objects that list it as a child.
        // hashCode must still return, which requires the parent lists to stay out of hashing, as
        // AuthPermission does with its properties.
        AuthPermissionProperty property = value.getAuthPermissionProperty();
        property.setAuthPermission(new AuthPermission());
        property.getAuthPermission().getProperties().add(property);
        value.setAuthUserPermission(new AuthUserPermission());
        value.getAuthUserPermission().getUserProperties().add(value);
        assertThat(value).hasSameHashCodeAs(value);
    }
}
