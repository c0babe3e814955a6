/*
 * Gets connection details from a SystemPropertiesAllocator, creates table greeting, inserts one
 * row and prints it back. It then deallocates the database and prints the boolean result. The
 * connection and statement close before deallocation.
 */
package org.jboss.qa.examples;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.jboss.qa.db.Allocator;
import org.jboss.qa.db.DB;
import org.jboss.qa.db.SystemPropertiesAllocator;

/**
 * Writes and reads back a row in the database the allocator gives (-Ddb.url, -Ddb.username, -Ddb.password).
 */
public class DbExample {

    public static void main(String[] args) throws Exception {
        Allocator allocator = new SystemPropertiesAllocator();
        DB db = allocator.allocateDB();
        try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUsername(), db.getPassword());
                Statement statement = connection.createStatement()) {
            // CREATE TABLE fails if greeting already exists, so the database must not already hold
            // that table.
            statement.execute("CREATE TABLE greeting (id INT PRIMARY KEY, text VARCHAR(100))");
            statement.execute("INSERT INTO greeting VALUES (1, 'hello from " + db.getUrl() + "')");
            ResultSet rs = statement.executeQuery("SELECT id, text FROM greeting");
            while (rs.next()) {
                System.out.println(rs.getInt(1) + " " + rs.getString(2));
            }
        }
        System.out.println("deallocated: " + allocator.deallocateDB(db));
    }
}
