package edu.iu.uits.lms.iuonly.repository;

import edu.iu.uits.lms.iuonly.model.tps.AuthUserPermissionProperty;
import edu.iu.uits.lms.iuonly.model.tps.AuthUserPermissionPropertyId;

import org.springframework.data.repository.ListCrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

/**
 * Plain CRUD with paging and sorting for user permission properties, keyed by their composite
 * AuthUserPermissionPropertyId.
 */
@Component
public interface AuthUserPermissionPropertyRepository extends PagingAndSortingRepository<AuthUserPermissionProperty, AuthUserPermissionPropertyId>, ListCrudRepository<AuthUserPermissionProperty, AuthUserPermissionPropertyId> {
}
