/*
 * Runs one update of a TextTimeSortEntity through the DAO's updateAdapter inside a database
 * transaction and returns UnitValue.INSTANCE.
 */
package unnamed;

import java.util.concurrent.Callable;

public class TransactionCallable implements Callable {

    public final TextTimeSortDao owner;
    public final TextTimeSortEntity entity;

    public TransactionCallable(TextTimeSortDao dao, TextTimeSortEntity textTimeSortEntity) {
        this.owner = dao;
        this.entity = textTimeSortEntity;
    }

    @Override
    public final Object call() {
        owner.database.beginTransaction();
        try {
            owner.updateAdapter.handle(entity);
            // Marked successful only after handle returns. If handle throws, this step is skipped
            // and the exception propagates once endTransaction has run in the finally.
            owner.database.setTransactionSuccessful();
            return UnitValue.INSTANCE;
        } finally {
            owner.database.endTransaction();
        }
    }

}
