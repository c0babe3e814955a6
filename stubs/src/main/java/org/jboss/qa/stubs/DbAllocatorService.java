// Stand-in for the DB allocator service, which commands database servers and is not rebuilt: it serves the project's
// three REST interfaces with Jersey at http://localhost:PORT/, over the servers and accounts of dbservers.txt (each account
// an H2 in-memory database), keeping allocations in memory. Argument: PORT
package org.jboss.qa.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.jboss.qa.dballoc.api.allocator.Constants;
import org.jboss.qa.dballoc.api.allocator.DatabaseServerResource;
import org.jboss.qa.dballoc.api.allocator.DbAllocatorResource;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbAllocation;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbAllocationProperties;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbDatabaseAccount;
import org.jboss.qa.dballoc.api.allocator.entity.JaxbDatabaseServer;
import org.jboss.qa.dballoc.api.executor.SqlExecutor;
import org.jboss.qa.dballoc.api.executor.SqlRequest;
import org.jboss.qa.dballoc.api.executor.SqlResponse;
import org.jboss.qa.dballoc.api.executor.result.Column;
import org.jboss.qa.dballoc.api.executor.result.QueryResult;
import org.jboss.qa.dballoc.api.executor.result.Results;
import org.jboss.qa.dballoc.api.executor.result.Row;

import com.sun.net.httpserver.HttpServer;

public class DbAllocatorService {

    private static class Server {
        String uid;
        List<String> labels;
        List<String> accounts;
        String note;
    }

    private static class Allocation {
        UUID uuid = UUID.randomUUID();
        Server server;
        String account;
        String requestee;
        String note;
        long expires;
        long lastErase;
    }

    private final Map<String, Server> servers = new LinkedHashMap<>();
    private final Map<UUID, Allocation> allocations = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("DB allocator stand-in on http://localhost:" + args[0] + "/");
    }

    public static HttpServer start(int port) throws IOException {
        DbAllocatorService service = new DbAllocatorService();
        return JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:" + port + "/"), new ResourceConfig()
                .registerInstances(service.new Allocations(), service.new Servers(), new Executor()));
    }

    private DbAllocatorService() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/dbservers.txt")))) {
            for (String line; (line = in.readLine()) != null;) {
                if (!line.startsWith("#")) {
                    String[] fields = line.split(" ");
                    Server server = new Server();
                    server.uid = fields[0];
                    server.labels = Arrays.asList(fields[1].split(","));
                    server.accounts = Arrays.asList(fields[2].split(","));
                    servers.put(server.uid, server);
                }
            }
        }
    }

    private JaxbDatabaseServer toJaxb(Server server) {
        int used = (int) allocations.values().stream().filter(a -> a.server == server).count();
        return new JaxbDatabaseServer(Constants.DEFAULT_GEO, server.uid, server.labels, used, server.accounts.size(),
                "jdbc:h2:mem:", "org.h2.Driver", server.note);
    }

    private JaxbDatabaseAccount toJaxb(Server server, String account) {
        return new JaxbDatabaseAccount(account, account, account, toJaxb(server));
    }

    private static String url(String account) {
        return "jdbc:h2:mem:" + account + ";DB_CLOSE_DELAY=-1";
    }

    private JaxbAllocation toJaxb(Allocation allocation) {
        Properties properties = new Properties();
        properties.setProperty("db.url", url(allocation.account));
        properties.setProperty("db.username", allocation.account);
        properties.setProperty("db.password", allocation.account);
        return new JaxbAllocation(toJaxb(allocation.server, allocation.account), new Date(allocation.expires), allocation.lastErase,
                allocation.note, allocation.requestee, false, allocation.uuid, new JaxbAllocationProperties(properties));
    }

    private Set<JaxbAllocation> allocations(Predicate<Allocation> filter) {
        return allocations.values().stream().filter(filter).map(this::toJaxb).collect(Collectors.toSet());
    }

    private Allocation find(String uuid) {
        Allocation allocation = allocations.get(UUID.fromString(uuid));
        if (allocation == null) {
            throw new NotFoundException("No allocation " + uuid);
        }
        return allocation;
    }

    private boolean isFree(Server server, String account) {
        return allocations.values().stream().noneMatch(a -> a.server == server && a.account.equals(account));
    }

    private JaxbAllocation allocate(Server server, String account, String requestee, Integer expiresIn, boolean erase) {
        Allocation allocation = new Allocation();
        allocation.server = server;
        allocation.account = account;
        allocation.requestee = requestee;
        allocation.expires = System.currentTimeMillis() + expiresIn * 60000L;
        allocations.put(allocation.uuid, allocation);
        if (erase) {
            erase(allocation);
        }
        return toJaxb(allocation);
    }

    private void erase(Allocation allocation) {
        try (Connection connection = DriverManager.getConnection(url(allocation.account), allocation.account, allocation.account)) {
            connection.createStatement().execute("DROP ALL OBJECTS");
        } catch (SQLException e) {
            throw new WebApplicationException(e.getMessage(), e, 500);
        }
        allocation.lastErase = System.currentTimeMillis();
    }

    public class Allocations implements DbAllocatorResource {

        public Set<JaxbAllocation> getAllocations() {
            return allocations(a -> true);
        }

        public Set<JaxbAllocation> getAllocations(String label) {
            return allocations(a -> a.server.labels.contains(label));
        }

        public JaxbAllocation getAllocation(String uuid) {
            return toJaxb(find(uuid));
        }

        public synchronized JaxbAllocation allocate(String label, String requestee, Integer expiresIn, boolean erase) {
            for (Server server : servers.values()) {
                for (String account : server.accounts) {
                    if (server.labels.contains(label) && isFree(server, account)) {
                        return DbAllocatorService.this.allocate(server, account, requestee, expiresIn, erase);
                    }
                }
            }
            throw new WebApplicationException("No free account with label " + label, 409);
        }

        public synchronized JaxbAllocation allocateSpecificAccount(String uid, String account, String requestee, Integer expiresIn, boolean erase) {
            Server server = servers.get(uid);
            if (server == null || !server.accounts.contains(account) || !isFree(server, account)) {
                throw new WebApplicationException("Account " + account + " on " + uid + " is not free", 409);
            }
            return DbAllocatorService.this.allocate(server, account, requestee, expiresIn, erase);
        }

        public void reallocate(String uuid, Integer expiresIn) {
            find(uuid).expires = System.currentTimeMillis() + expiresIn * 60000L;
        }

        public void free(String uuid) {
            allocations.remove(find(uuid).uuid);
        }

        public void clean(String requestee) {
            allocations.values().removeIf(a -> requestee.equals(a.requestee));
        }

        public void erase(String uuid) {
            DbAllocatorService.this.erase(find(uuid));
        }

        public void setNote(String uuid, String note) {
            find(uuid).note = note;
        }

        public String getNote(String uuid) {
            return find(uuid).note;
        }
    }

    public class Servers implements DatabaseServerResource {

        private Set<JaxbDatabaseServer> servers(Predicate<Server> filter) {
            return servers.values().stream().filter(filter).map(DbAllocatorService.this::toJaxb).collect(Collectors.toSet());
        }

        private Set<JaxbDatabaseAccount> accounts(Predicate<Server> filter) {
            return servers.values().stream().filter(filter)
                    .flatMap(s -> s.accounts.stream().map(a -> toJaxb(s, a))).collect(Collectors.toSet());
        }

        public Set<JaxbDatabaseServer> getByLabel(String label) {
            return servers(s -> s.labels.contains(label));
        }

        public Set<JaxbDatabaseServer> getAll() {
            return servers(s -> true);
        }

        public void setNote(String label, String note) {
            servers.values().stream().filter(s -> s.labels.contains(label)).forEach(s -> s.note = note);
        }

        public JaxbDatabaseAccount getAccount(String uid) {
            return accounts(s -> true).stream().filter(a -> a.getUid().equals(uid)).findFirst()
                    .orElseThrow(() -> new NotFoundException("No account " + uid));
        }

        public Set<JaxbDatabaseAccount> getAccounts() {
            return accounts(s -> true);
        }

        public Set<JaxbDatabaseAccount> getAccountsByLabel(String label) {
            return accounts(s -> s.labels.contains(label));
        }
    }

    public static class Executor implements SqlExecutor {

        public Response info() {
            return Response.ok("<html><body><h1>SQL executor</h1><p>POST an sqlrequest to run its commands.</p></body></html>").build();
        }

        public Response execute(SqlRequest request, boolean results, int timeout) {
            Results answer = new Results();
            try (Connection connection = DriverManager.getConnection(request.getJdbcUrl(), request.getUsername(), request.getPassword())) {
                connection.setAutoCommit(request.isAutocommit());
                for (String command : request.getSqlCommands()) {
                    try (Statement statement = connection.createStatement()) {
                        statement.setQueryTimeout(timeout);
                        if (statement.execute(command) && results) {
                            answer.addQueryResult(toQueryResult(statement.getResultSet()));
                        }
                    }
                }
                if (!request.isAutocommit()) {
                    connection.commit();
                }
            } catch (SQLException e) {
                return Response.ok(new SqlResponse(e.getMessage())).build();
            }
            return Response.ok(new SqlResponse(answer)).build();
        }

        private static QueryResult toQueryResult(ResultSet rs) throws SQLException {
            List<Column> header = new ArrayList<>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                header.add(new Column(rs.getMetaData().getColumnLabel(i)));
            }
            QueryResult result = new QueryResult(header);
            while (rs.next()) {
                Row row = new Row();
                for (int i = 1; i <= header.size(); i++) {
                    row.addValue(rs.getString(i));
                }
                result.addRow(row);
            }
            return result;
        }
    }
}
