/*
 * Inserts one text-time-sort entity through the DAO's insert adapter inside a database
 * transaction.
 */
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertCallable implements Callable<Unit> {

    public final TextTimeSortDao dao;

    public final TextTimeSortEntity entity;

    public InsertCallable(TextTimeSortDao dao, TextTimeSortEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        this.dao.database.beginTransaction();

        Unit result;
        try {
            this.dao.insertAdapter.insert(this.entity);
            // The transaction is marked successful only after the insert returns; if the insert
            // throws, this is skipped and endTransaction in the finally block still runs.
            this.dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }

        return result;
    }
}
