/*
 * Abstract contract for handing out DB connection details, and for deallocating, reallocating or
 * cleaning a DB, each of which reports a boolean.
 */
package org.jboss.qa.db;

public abstract class Allocator {

   public abstract DB allocateDB();

   public abstract DB allocateDB(int expires);

   public abstract boolean deallocateDB(DB database);

   public abstract boolean reallocateDB(int expires, DB database);

   public abstract boolean reallocateDB(DB database);

   public abstract boolean cleanDB(DB database);
}
