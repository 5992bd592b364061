/*
 * JPA entity for the provisioning_term table, keyed by a String id that the caller assigns before
 * saving.
 */
package edu.iu.uits.lms.iuonly.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
@Table(name = "provisioning_term")
public class ProvisioningTerm {
    @Id
    private String id;
}
