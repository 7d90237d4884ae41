/*
 * Runs a pooled delete statement for one row id inside a database transaction.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteStatementCallable implements Callable {
    public final TextTimeLayerDao owner;
    public final long rowId;

    public DeleteStatementCallable(TextTimeLayerDao owner, long rowId) {
        this.owner = owner;
        this.rowId = rowId;
    }

    @Override
    public Object call() {
        // The statement is borrowed from the owner's pool. The finally block returns it whether or
        // not the delete succeeds.
        SupportSQLiteStatement statement = this.owner.statementPool.acquire();
        statement.bindLong(1, this.rowId);
        this.owner.database.beginTransaction();

        try {
            // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the
            // delete back.
            statement.executeUpdateDelete();
            this.owner.database.setTransactionSuccessful();
        } finally {
            this.owner.database.endTransaction();
            this.owner.statementPool.release(statement);
        }

        return UnitValue.INSTANCE;
    }
}
