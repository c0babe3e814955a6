/*
 * Exercises the DB allocator's REST API through Jersey client proxies built from its resource
 * interfaces. It lists database servers with their slot use, allocates an h2 database, then sets
 * and reads back a note. Next it runs SQL against the allocated database through the executor
 * resource and frees the allocation. The allocation's properties supply the connection details for
 * the SQL request, so the allocation must succeed before the SQL step.
 */
package org.jboss.qa.examples;

import java.util.Properties;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.client.ClientProperties;
import org.glassfish.jersey.client.proxy.WebResourceFactory;
import org.jboss.qa.dballoc.api.allocator.DatabaseServerResource;
import org.jboss.qa.dballoc.api.allocator.DbAllocatorResource;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbAllocation;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbDatabaseServer;
import org.jboss.qa.dballoc.api.executor.SqlExecutor;
import org.jboss.qa.dballoc.api.executor.SqlRequest;
import org.jboss.qa.dballoc.api.executor.SqlResponse;
import org.jboss.qa.dballoc.api.executor.result.QueryResult;
import org.jboss.qa.dballoc.api.executor.result.Row;

/**
 * Uses the DB allocator's REST API through client proxies of its interfaces.
 * Arguments: URL (of the DB allocator service)
 */
public class DbAllocatorClient {

    /** A client proxy of the resource interface, for the service at url. */
    public static <T> T proxy(Class<T> resource, String url) {
        // Each call creates a new JAX-RS client; suppressing HTTP compliance validation lets
        // through requests that Jersey's compliance check would otherwise reject.
        WebTarget target = ClientBuilder.newClient().property(ClientProperties.SUPPRESS_HTTP_COMPLIANCE_VALIDATION, true).target(url);
        return WebResourceFactory.newResource(resource, target);
    }

    public static void main(String[] args) {
        DatabaseServerResource servers = proxy(DatabaseServerResource.class, args[0]);
        DbAllocatorResource allocator = proxy(DbAllocatorResource.class, args[0]);
        for (JaxbDatabaseServer server : servers.getAll()) {
            System.out.println("server " + server.getUid() + " " + server.getLabels() + " used " + server.getNumUsedSlots() + "/" + server.getNumSlots());
        }
        // The returned allocation's UUID, as a string, identifies it in the later note, free and
        // lookup calls.
        JaxbAllocation allocation = allocator.allocate("h2", "example", 10, true);
        System.out.println("allocated " + allocation);
        allocator.setNote(allocation.getUuid().toString(), "used by the example");
        System.out.println("note: " + allocator.getNote(allocation.getUuid().toString()));

        // db.url, db.username and db.password from the allocation's properties become the
        // connection details of the SQL request.
        Properties db = allocation.getAllocationProperties().toProperties();
        SqlRequest request = new SqlRequest(db.getProperty("db.url"), db.getProperty("db.username"), db.getProperty("db.password"), true,
                "CREATE TABLE person (id INT, name VARCHAR(50))", "INSERT INTO person VALUES (1, 'Ann'), (2, 'Bob')", "SELECT * FROM person");
        // The executor is reached at the same base URL, and the response body is read as
        // SqlResponse; every row of each of its query results is printed.
        SqlResponse response = proxy(SqlExecutor.class, args[0]).execute(request, true, 10).readEntity(SqlResponse.class);
        for (QueryResult result : response.getResult().getResults()) {
            for (Row row : result.getRows()) {
                System.out.println("row " + row.getValues());
            }
        }
        allocator.free(allocation.getUuid().toString());
        // The count is fetched after freeing, so it excludes this allocation if free succeeded.
        System.out.println("freed " + allocation.getUuid() + ", allocations left: " + allocator.getAllocations().size());
    }
}
