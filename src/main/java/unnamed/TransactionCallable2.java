/*
 * Deletes one StoryEntity through the DAO's deletion adapter inside a database transaction, then
 * returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.concurrent.Callable;

public class TransactionCallable2 implements Callable {

    public final StoryDao2 dao;

    public final StoryEntity entity;

    public TransactionCallable2(StoryDao2 dao, StoryEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.deletionAdapter.handle(this.entity);
            // The transaction is marked successful only after the delete returns. If handle
            // throws, endTransaction in finally runs without that mark, so the delete is rolled
            // back.
            this.dao.database.setTransactionSuccessful();
            return UnitValue.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
