/*
 * Exercises the DB allocator's REST interfaces end to end against DbAllocatorService, run in this
 * JVM on port 8091 and called through DbAllocatorClient proxies. One server serves all the tests,
 * so its in-memory allocations carry over from one test to the next. Each test therefore uses its
 * own requestee and frees or cleans its allocations at the end.
 */
package org.jboss.qa.examples;

import static org.jboss.qa.examples.DbAllocatorClient.proxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Properties;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.WebApplicationException;

import org.jboss.qa.dballoc.api.allocator.DatabaseServerResource;
import org.jboss.qa.dballoc.api.allocator.DbAllocatorResource;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbAllocation;
import org.jboss.qa.dballoc.api.executor.SqlExecutor;
import org.jboss.qa.dballoc.api.executor.SqlRequest;
import org.jboss.qa.dballoc.api.executor.SqlResponse;
import org.jboss.qa.dballoc.api.executor.result.QueryResult;
import org.jboss.qa.stubs.DbAllocatorService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DbAllocatorApiTest {

    private static final String URL = "http://localhost:8091/";
    private static HttpServer server;
    /**
     * An instance field, so JUnit 4 builds a new proxy for each test method; URL must name the
     * port that startService uses.
     */
    private final DbAllocatorResource allocator = proxy(DbAllocatorResource.class, URL);

    @BeforeClass
    public static void startService() throws Exception {
        server = DbAllocatorService.start(8091);
    }

    @AfterClass
    public static void stopService() {
        server.stop(0);
    }

    @Test
    public void allocationLife() {
        JaxbAllocation allocation = allocator.allocate("large", "life", 5, false);
        String uuid = allocation.getUuid().toString();
        assertEquals("life", allocator.getAllocation(uuid).getRequestee());
        allocator.setNote(uuid, "in use");
        assertEquals("in use", allocator.getNote(uuid));
        // Expiry moves from allocation time plus 5 minutes (t+300000 ms) to now plus 60 minutes
        // (about t+3600000 ms), so it must grow.
        allocator.reallocate(uuid, 60);
        assertTrue(allocator.getAllocation(uuid).getExpirationDate().getTime() > allocation.getExpirationDate().getTime());
        assertTrue(allocator.getAllocations("large").contains(allocation));
        allocator.free(uuid);
        assertFalse(allocator.getAllocations().contains(allocation));
        try {
            // A freed uuid is no longer in the service's map, so looking it up must end in
            // NotFoundException.
            allocator.getAllocation(uuid);
            fail("a freed allocation was found");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void usedSlotsCountUntilNoAccountIsFree() {
        DatabaseServerResource servers = proxy(DatabaseServerResource.class, URL);
        allocator.allocate("small", "exhaust", 5, false);
        allocator.allocate("small", "exhaust", 5, false);
        // Takes whichever server getByLabel returns first, so the test assumes that one server
        // carries the small label, with exactly two accounts, none of them used by other tests.
        assertEquals(Integer.valueOf(2), servers.getByLabel("small").iterator().next().getNumUsedSlots());
        try {
            allocator.allocate("small", "exhaust", 5, false);
            fail("an allocation was made with no account free");
        } catch (WebApplicationException expected) {
            assertEquals(409, expected.getResponse().getStatus());
        }
        allocator.clean("exhaust");
        assertEquals(Integer.valueOf(0), servers.getByLabel("small").iterator().next().getNumUsedSlots());
    }

    @Test
    public void sqlOnTheAllocatedAccount() {
        // Passing true for erase drops all objects in the account's H2 database first, so CREATE
        // TABLE person cannot clash with a table left by an earlier holder.
        Properties db = allocator.allocate("large", "sql", 5, true).getAllocationProperties().toProperties();
        SqlExecutor executor = proxy(SqlExecutor.class, URL);
        SqlResponse response = executor.execute(new SqlRequest(db.getProperty("db.url"), db.getProperty("db.username"), db.getProperty("db.password"), true,
                "CREATE TABLE person (id INT, name VARCHAR(50))", "INSERT INTO person VALUES (1, 'Ann')", "SELECT id, name FROM person"), true, 10)
                .readEntity(SqlResponse.class);
        QueryResult result = response.getResult().getResults().iterator().next();
        // H2 stores unquoted identifiers in upper case, so the second column's label is NAME, and
        // every value comes back as a string.
        assertEquals("NAME", List.copyOf(result.getHeader()).get(1).getName());
        assertEquals(List.of("1", "Ann"), result.getRows().iterator().next().getValues());

        response = executor.execute(new SqlRequest(db.getProperty("db.url"), db.getProperty("db.username"), db.getProperty("db.password"), true,
                "SELECT * FROM missing"), true, 10).readEntity(SqlResponse.class);
        // The executor answers a SQLException with an ordinary response carrying its message, and
        // H2 names the missing table in upper case.
        assertTrue(response.getError(), response.hasError() && response.getError().contains("MISSING"));
        allocator.clean("sql");
    }
}
