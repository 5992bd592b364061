/*
 * Boots the Spring application and seeds a tool, a permission with one property, and two users. It
 * then grants the permission to one user with a property value and prints who holds the key and
 * who holds nothing. Order matters: the tool and permission are saved before anything refers to
 * them. The grant is persisted in its own transaction so its value can point at a managed
 * property.
 */
package edu.iu.uits.lms.iuonly;

import edu.iu.uits.lms.iuonly.model.tps.AuthPermission;
import edu.iu.uits.lms.iuonly.model.tps.AuthPermissionProperty;
import edu.iu.uits.lms.iuonly.model.tps.AuthTool;
import edu.iu.uits.lms.iuonly.model.tps.AuthUser;
import edu.iu.uits.lms.iuonly.model.tps.AuthUserPermission;
import edu.iu.uits.lms.iuonly.model.tps.AuthUserPermissionProperty;
import edu.iu.uits.lms.iuonly.repository.AuthPermissionRepository;
import edu.iu.uits.lms.iuonly.repository.AuthToolRepository;
import edu.iu.uits.lms.iuonly.repository.AuthUserRepository;
import jakarta.persistence.EntityManager;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        // The try-with-resources block shuts the application context down once both lines are
        // printed.
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            AuthUserRepository users = context.getBean(AuthUserRepository.class);

            AuthTool tool = new AuthTool();
            tool.setName("Roster");
            context.getBean(AuthToolRepository.class).save(tool);

            AuthPermission permission = new AuthPermission();
            permission.setKey("roster.view");
            permission.setAuthTool(tool);
            AuthPermissionProperty property = new AuthPermissionProperty();
            property.setKey("campus");
            property.setAuthPermission(permission);
            // Adding the property to the list is what saves it, since the permission's cascade
            // persists it along with the permission.
            permission.getProperties().add(property);
            context.getBean(AuthPermissionRepository.class).save(permission);

            AuthUser granted = new AuthUser();
            granted.setUsername("alice");
            users.save(granted);
            AuthUser other = new AuthUser();
            other.setUsername("bob");
            users.save(other);

            EntityManager entityManager = context.getBean(EntityManager.class);
            // The grant and its value are written in one transaction. The property was saved by an
            // earlier repository call and is no longer managed, so merge hands back a managed copy
            // for the value to refer to.
            new TransactionTemplate(context.getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
                AuthUserPermission grant = new AuthUserPermission();
                grant.setAuthUser(granted);
                grant.setAuthPermission(permission);
                AuthUserPermissionProperty value = new AuthUserPermissionProperty();
                value.setAuthUserPermission(grant);
                value.setAuthPermissionProperty(entityManager.merge(property));
                value.setValue("BL");
                // Putting the value in the grant's list lets persisting the grant save it too;
                // AuthUserPermissionTest checks this cascade.
                grant.getUserProperties().add(value);
                entityManager.persist(grant);
            });

            // In RepositoriesTest, passing false leaves out carol, who holds an inactive grant,
            // and dave, an inactive user.
            System.out.println("Granted roster.view: "
                    + users.findByPermissionKey("roster.view", false).stream().map(AuthUser::getUsername).toList());
            System.out.println("Without permissions: "
                    + users.findAllWithoutPermissions().stream().map(AuthUser::getUsername).toList());
        }
    }
}
