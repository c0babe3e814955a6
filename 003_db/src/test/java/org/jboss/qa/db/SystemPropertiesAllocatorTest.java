/*
 * Checks that the allocator returns the database named by db.url, db.username and db.password, and
 * that those details open a working connection.
 */
package org.jboss.qa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class SystemPropertiesAllocatorTest {

   @Test
   public void allocatesTheDatabaseThePropertiesName() throws Exception {
      System.setProperty("db.url", "jdbc:h2:mem:allocated");
      System.setProperty("db.username", "tester");
      System.setProperty("db.password", "secret");
      // SystemPropertiesAllocator does not override allocateDB(), so this checks the inherited
      // no-argument version.
      DB db = new SystemPropertiesAllocator().allocateDB();
      assertEquals("jdbc:h2:mem:allocated", db.getUrl());
      // An in-memory H2 URL needs no server; SELECT 1 produces a result set, so execute returns
      // true.
      try (Connection connection = DriverManager.getConnection(db.getUrl(), db.getUsername(), db.getPassword())) {
         assertTrue(connection.createStatement().execute("SELECT 1"));
      }
   }
}
