/*
 * Spring Data interface giving paging, sorting and list-returning CRUD over AuthTool entities
 * keyed by Long id.
 */
package edu.iu.uits.lms.iuonly.repository;

import edu.iu.uits.lms.iuonly.model.tps.AuthTool;

import org.springframework.data.repository.ListCrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

@Component
public interface AuthToolRepository extends PagingAndSortingRepository<AuthTool, Long>, ListCrudRepository<AuthTool, Long> {
}
