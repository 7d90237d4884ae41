/*
 * Runs the entity adapter's handle on one entity inside a database transaction and returns
 * UnitValue.INSTANCE. If handle throws, the transaction is never marked successful, so
 * endTransaction ends it without committing and the exception reaches the caller.
 */
package unnamed;

import java.util.concurrent.Callable;

public class InsertTransactionCallable implements Callable {
   public final HistoryStickerDao_Impl dao;
   public final TextEntity entity;

   public InsertTransactionCallable(HistoryStickerDao_Impl dao, TextEntity entity) {
      this.dao = dao;
      this.entity = entity;
   }

   @Override
   public Object call() {
      this.dao.database.beginTransaction();

      UnitValue result;
      try {
         this.dao.entityAdapter.handle(this.entity);
         this.dao.database.setTransactionSuccessful();
         result = UnitValue.INSTANCE;
      } finally {
         this.dao.database.endTransaction();
      }

      return result;
   }
}
