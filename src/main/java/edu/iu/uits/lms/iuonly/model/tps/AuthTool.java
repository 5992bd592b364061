/*
 * Maps an auth_tool row with a database-generated id and a name; AuthPermission rows point at a
 * tool, and RepositoriesTest pages tools sorted by name.
 */
package edu.iu.uits.lms.iuonly.model.tps;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Data
@NoArgsConstructor
@Table(name = "auth_tool")
public class AuthTool {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "auth_tool_id")
    private Long id;

    private String name;
}
