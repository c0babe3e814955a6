package org.jboss.qa.db;

/**
 * Allocates the database described by the system properties db.url, db.username and db.password.
 */
public class SystemPropertiesAllocator extends DefaultAllocator {

   /**
    * expires is ignored. An unset property gives a null field.
    */
   @Override
   public DB allocateDB(int expires) {
      return new DB(System.getProperty("db.url"), System.getProperty("db.username"), System.getProperty("db.password"));
   }
}
