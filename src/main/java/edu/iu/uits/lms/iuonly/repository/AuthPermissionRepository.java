/*
 * Spring Data interface that reads and writes AuthPermission entities by Long id, with paging,
 * sorting and list-returning CRUD. It adds lookups by tool id and by key, and JPQL queries that
 * fetch-join the lazy-prone associations.
 */
package edu.iu.uits.lms.iuonly.repository;

import edu.iu.uits.lms.iuonly.model.tps.AuthPermission;

import java.util.List;
import java.util.Set;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.ListCrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Component;

@Component
public interface AuthPermissionRepository extends PagingAndSortingRepository<AuthPermission, Long>, ListCrudRepository<AuthPermission, Long> {

    List<AuthPermission> findByAuthToolId(Long authToolId);

    /**
     * The left fetch join loads properties in the same query and still returns a permission that
     * has none.
     */
    @Query("SELECT ap FROM AuthPermission ap LEFT JOIN FETCH ap.properties WHERE ap.id = :id")
    AuthPermission findByIdWithProperties(@Param("id") Long id);

    @Query("SELECT ap FROM AuthPermission ap WHERE ap.id NOT IN :excludedIds")
    List<AuthPermission> findPermissionsExcludingIds(@Param("excludedIds") Set<Long> excludedIds);

    @Query("SELECT ap FROM AuthPermission ap LEFT JOIN FETCH ap.authTool")
    List<AuthPermission> findAllWithAuthTool();

    AuthPermission findByKey(String key);
}
