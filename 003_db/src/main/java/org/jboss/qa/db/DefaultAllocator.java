/*
 * Gives Allocator subclasses defaults: allocateDB() forwards to allocateDB(0), while deallocateDB,
 * both reallocateDB forms and cleanDB do no work and always return true.
 */
package org.jboss.qa.db;

abstract class DefaultAllocator extends Allocator {

   @Override
   public DB allocateDB() {
      return allocateDB(0);
   }

   @Override
   public boolean deallocateDB(DB database) {
      return true;
   }

   @Override
   public boolean reallocateDB(int expires, DB database) {
      return true;
   }

   @Override
   public boolean reallocateDB(DB database) {
      return true;
   }

   @Override
   public boolean cleanDB(DB database) {
      return true;
   }
}
