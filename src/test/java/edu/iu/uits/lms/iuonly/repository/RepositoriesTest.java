/*
 * Checks the query methods of the tool, permission, user and provisioning-term repositories
 * against a @DataJpaTest database. setUp seeds two tools and three permissions: view under Alpha
 * with a campus property, edit under Beta, and none with no tool. It also seeds four users and
 * three grants of view, so every test starts from the same mix of active and inactive users and
 * grants. The helpers save through the repositories, except grants, which go straight to the
 * entity manager.
 */
package edu.iu.uits.lms.iuonly.repository;

import edu.iu.uits.lms.iuonly.model.ProvisioningTerm;
import edu.iu.uits.lms.iuonly.model.tps.AuthPermission;
import edu.iu.uits.lms.iuonly.model.tps.AuthPermissionProperty;
import edu.iu.uits.lms.iuonly.model.tps.AuthTool;
import edu.iu.uits.lms.iuonly.model.tps.AuthUser;
import edu.iu.uits.lms.iuonly.model.tps.AuthUserPermission;
import jakarta.persistence.EntityManager;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@DataJpaTest
class RepositoriesTest {
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private AuthToolRepository tools;
    @Autowired
    private AuthPermissionRepository permissions;
    @Autowired
    private AuthUserRepository users;
    @Autowired
    private ProvisioningTermRepository terms;

    private AuthTool beta;
    private AuthTool alpha;
    private AuthPermission view;
    private AuthPermission edit;
    private AuthPermission noTool;
    private AuthUser alice;

    @BeforeEach
    void setUp() {
        // Beta is saved before Alpha, so insert order alone would list them the other way round
        // from the sorted page.
        beta = tool("Beta");
        alpha = tool("Alpha");
        view = permission("view", alpha, "campus");
        edit = permission("edit", beta, null);
        noTool = permission("none", null, null);
        alice = user("alice", true);
        user("bob", true);
        // alice is an active user with an active grant; carol is active with an inactive grant;
        // dave is inactive with an active grant; bob has no grant.
        grant(alice, view, true);
        grant(user("carol", true), view, false);
        grant(user("dave", false), view, true);
    }

    @Test
    void toolsPageSortedByName() {
        assertThat(tools.findAll(PageRequest.of(0, 5, Sort.by("name")))).containsExactly(alpha, beta);
    }

    @Test
    void termFoundByTheIdTheCallerChose() {
        ProvisioningTerm term = new ProvisioningTerm();
        // The term has no generated id, so this string is its key. The flush and clear make
        // findById read the table.
        term.setId("4262");
        terms.save(term);
        entityManager.flush();
        entityManager.clear();
        assertThat(terms.findById("4262")).isPresent();
    }

    @Test
    void permissionsByToolWithToolAndExcludingIds() {
        assertThat(permissions.findByAuthToolId(alpha.getId())).containsExactly(view);
        // noTool is still expected here even though its tool is null.
        assertThat(permissions.findAllWithAuthTool()).containsExactlyInAnyOrder(view, edit, noTool);
        // Excluding the ids of view and edit leaves only noTool.
        assertThat(permissions.findPermissionsExcludingIds(Set.of(view.getId(), edit.getId()))).containsExactly(noTool);
    }

    @Test
    void propertiesReadableAfterTheContextIsCleared() {
        // Clearing before and after the load leaves the permission detached, so reading its
        // properties works only if the query fetched them with it. An unknown id such as -1 gives
        // null.
        entityManager.clear();
        AuthPermission found = permissions.findByIdWithProperties(view.getId());
        entityManager.clear();
        assertThat(found.getProperties()).extracting(AuthPermissionProperty::getKey).containsExactly("campus");
        assertThat(permissions.findByIdWithProperties(-1L)).isNull();
    }

    @Test
    void permissionByKeyGivesTheMatchNullOrThrows() {
        assertThat(permissions.findByKey("view")).isEqualTo(view);
        assertThat(permissions.findByKey("missing")).isNull();
        // A second permission keyed view makes findByKey match two rows, and the single-result
        // lookup then throws instead of choosing one.
        permission("view", null, null);
        assertThatThrownBy(() -> permissions.findByKey("view")).isInstanceOf(IncorrectResultSizeDataAccessException.class);
    }

    @Test
    void usersByUsernameAndCanvasUserId() {
        // The Canvas id is changed on the managed entity without a save, so the lookups depend on
        // that pending change reaching the database before their queries run.
        alice.setCanvasUserId("c1");
        assertThat(users.findByUsername("alice")).isEqualTo(alice);
        assertThat(users.existsByUsername("alice")).isTrue();
        assertThat(users.findByUsername("zed")).isNull();
        assertThat(users.existsByUsername("zed")).isFalse();
        assertThat(users.findByCanvasUserId("c1")).isEqualTo(alice);
        assertThat(users.existsByCanvasUserId("c1")).isTrue();
    }

    @Test
    void usersWithoutPermissionsLeaveOutInactiveGrants() {
        // Only bob is expected: carol and dave each have a grant row, even though one grant is
        // inactive and the other belongs to an inactive user.
        assertThat(users.findAllWithoutPermissions()).extracting(AuthUser::getUsername).containsExactly("bob");
    }

    @Test
    void usersByPermissionKey() {
        // alice now holds two permissions keyed view yet is expected once. With false, carol and
        // dave are left out; with true, both come back.
        grant(alice, permission("view", null, null), true);
        assertThat(users.findByPermissionKey("view", false)).extracting(AuthUser::getUsername).containsExactly("alice");
        assertThat(users.findByPermissionKey("view", true)).extracting(AuthUser::getUsername)
                .containsExactlyInAnyOrder("alice", "carol", "dave");
    }

    private AuthTool tool(String name) {
        AuthTool tool = new AuthTool();
        tool.setName(name);
        return tools.save(tool);
    }

    /**
     * A null propertyKey gives a permission with no properties; otherwise the one property is
     * saved by cascade with the permission.
     */
    private AuthPermission permission(String key, AuthTool tool, String propertyKey) {
        AuthPermission permission = new AuthPermission();
        permission.setKey(key);
        permission.setAuthTool(tool);
        if (propertyKey != null) {
            AuthPermissionProperty property = new AuthPermissionProperty();
            property.setKey(propertyKey);
            property.setAuthPermission(permission);
            permission.getProperties().add(property);
        }
        return permissions.save(permission);
    }

    private AuthUser user(String username, boolean active) {
        AuthUser user = new AuthUser();
        user.setUsername(username);
        user.setActive(active);
        return users.save(user);
    }

    /**
     * The grant is not flushed here; the queries run later in the same test transaction are
     * expected to see it.
     */
    private void grant(AuthUser user, AuthPermission permission, boolean active) {
        AuthUserPermission grant = new AuthUserPermission();
        grant.setAuthUser(user);
        grant.setAuthPermission(permission);
        grant.setActive(active);
        entityManager.persist(grant);
    }
}
