/*
 * Immutable holder of one database's JDBC URL, user name and password, as an Allocator returns it
 * and takes it back.
 */
package org.jboss.qa.db;

public class DB {

   private final String url;
   private final String username;
   private final String password;

   public DB(String url, String username, String password) {
      this.url = url;
      this.username = username;
      this.password = password;
   }

   public String getUrl() {
      return url;
   }

   public String getUsername() {
      return username;
   }

   public String getPassword() {
      return password;
   }
}
