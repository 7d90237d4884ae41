/*
 * Room DAO for TextTimeSort rows identified by owner and layerId, each with a sortIndex. Insert
 * and update pass this DAO and the entity to InsertCallable and TransactionCallable. Delete runs
 * its own transaction inline. All three go through CoroutinesRoom.execute, so the caller suspends
 * until the work finishes. Each adapter holds one SQL statement and binds the entity's fields to
 * it by position.
 */
package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class TextTimeSortDao implements AppDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<TextTimeSortEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<TextTimeSortEntity> mDeletionAdapter;
    public final EntityDeletionOrUpdateAdapter<TextTimeSortEntity> updateAdapter;

    public TextTimeSortDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // INSERT OR REPLACE means a row that hits a uniqueness constraint is replaced instead of
        // the insert failing.
        this.insertAdapter = new EntityInsertionAdapter<TextTimeSortEntity>(roomDatabase) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TextTimeSort` (`owner`,`layerId`,`sortIndex`) VALUES (?,?,?)";
            }

            // Indexes 1 to 3 follow the column order in the query above.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TextTimeSortEntity textTimeSortEntity) {
                supportSQLiteStatement.bindLong(1, textTimeSortEntity.owner);
                supportSQLiteStatement.bindLong(2, textTimeSortEntity.layerId);
                supportSQLiteStatement.bindLong(3, textTimeSortEntity.sortIndex);
            }
        };
        // Delete matches owner and layerId only, so the entity's sortIndex does not affect which
        // row goes.
        this.mDeletionAdapter = new EntityDeletionOrUpdateAdapter<TextTimeSortEntity>(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM `TextTimeSort` WHERE `owner` = ? AND `layerId` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, TextTimeSortEntity textTimeSortEntity) {
                supportSQLiteStatement.bindLong(1, textTimeSortEntity.owner);
                supportSQLiteStatement.bindLong(2, textTimeSortEntity.layerId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TextTimeSortEntity>(roomDatabase) {
            public String createQuery() {
                // OR ABORT makes a constraint conflict abort this statement.
                return "UPDATE OR ABORT `TextTimeSort` SET `owner` = ?,`layerId` = ?,`sortIndex` = ? WHERE `owner` = ? AND `layerId` = ?";
            }

            // Slots 4 and 5 repeat the entity's own owner and layerId, so the WHERE finds the row
            // by its current key and the SET writes that same key back. In effect only sortIndex
            // changes, and a row cannot be moved to a new key this way.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TextTimeSortEntity textTimeSortEntity) {
                supportSQLiteStatement.bindLong(1, textTimeSortEntity.owner);
                supportSQLiteStatement.bindLong(2, textTimeSortEntity.layerId);
                supportSQLiteStatement.bindLong(3, textTimeSortEntity.sortIndex);
                supportSQLiteStatement.bindLong(4, textTimeSortEntity.owner);
                supportSQLiteStatement.bindLong(5, textTimeSortEntity.layerId);
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM TextTimeSort WHERE layerId = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "UPDATE TextTimeSort SET sortIndex = ? WHERE layerId = ?";
            }
        };
    }

    @Override
    public Object insert(TextTimeSortEntity sort, Continuation<? super Unit> continuation) {
        // The true argument asks Room to run the callable in a transaction on its own executor.
        return CoroutinesRoom.execute(database, true, new InsertCallable(this, sort), continuation);
    }

    @Override
    public Object update(TextTimeSortEntity sort, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new TransactionCallable(this, sort), continuation);
    }

    @Override
    public Object DeleteTextSortCoroutine(final TextTimeSortEntity sort, Continuation<? super Unit> continuation) {
        // setTransactionSuccessful is reached only if handle returns, so a thrown error makes
        // endTransaction roll the delete back.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                mDeletionAdapter.handle(sort);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
