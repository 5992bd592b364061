/*
 * Spring Data interface for AuthUser entities. It looks users up or checks their existence by
 * username or Canvas user id. It also finds users by their AuthUserPermission rows, joining across
 * users, permissions and grants.
 */
package edu.iu.uits.lms.iuonly.repository;

import edu.iu.uits.lms.iuonly.model.tps.AuthUser;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.ListCrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Component;

@Component
public interface AuthUserRepository extends PagingAndSortingRepository<AuthUser, Long>, ListCrudRepository<AuthUser, Long> {

    AuthUser findByUsername(String username);

    boolean existsByUsername(String username);

    AuthUser findByCanvasUserId(String canvasUserId);

    boolean existsByCanvasUserId(String canvasUserId);

    /**
     * The left join keeps users with no matching AuthUserPermission row, and the IS NULL test
     * keeps only those. Any grant row, active or not, excludes the user.
     */
    @Query("SELECT au FROM AuthUser au " +
            "LEFT JOIN AuthUserPermission aup ON au.id = aup.authUser.id " +
            "WHERE aup.id IS NULL")
    List<AuthUser> findAllWithoutPermissions();

    /**
     * With includeInactive true, the OR passes for every match. With false, both the user and the
     * grant must be active. DISTINCT returns each user once even when several grants match.
     */
    @Query("""
        SELECT DISTINCT au FROM AuthUser au
        JOIN AuthUserPermission aup ON au.id = aup.authUser.id
        JOIN aup.authPermission ap
        WHERE ap.key = :permissionKey
        AND (:includeInactive = true OR (au.active = true AND aup.active = true))
    """)
    List<AuthUser> findByPermissionKey(@Param("permissionKey") String permissionKey,
                                       @Param("includeInactive") boolean includeInactive);
}
