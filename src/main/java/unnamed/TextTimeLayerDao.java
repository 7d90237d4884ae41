/*
 * Implements TextTimeDao's suspend methods for Room by hand. Each method builds its SQL and binds
 * its arguments, then hands the work to CoroutinesRoom.execute together with the caller's
 * continuation, so the result arrives when the coroutine resumes. The insertion adapter and the
 * shared delete statement are built once in the constructor and reused by every call. The origin
 * lookup instead acquires a pooled query on each call and releases it after reading.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the TextTimeOrigin table, keyed by owner together with layerId.
 */
public final class TextTimeLayerDao implements TextTimeDao {
    public final RoomDatabase database;
    /** Matches on layerId alone, like TextTimeSortDao's delete by layer: every owner's row goes. */
    public final SharedSQLiteStatement statementPool;

    /** An origin is written once: a second for the same owner and layer is ignored. */
    public final EntityInsertionAdapter<TextTimeOrigin> insertionAdapter;

    public TextTimeLayerDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<TextTimeOrigin>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `TextTimeOrigin` (`owner`,`layerId`,`originalInFrameNs`,`originalOutFrameNs`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextTimeOrigin origin) {
                // Placeholders are 1-based and follow the column list in createQuery, so
                // reordering either side needs the same change on the other.
                statement.bindLong(1, origin.owner);
                statement.bindLong(2, origin.layerId);
                statement.bindLong(3, origin.originalInFrameNs);
                statement.bindLong(4, origin.originalOutFrameNs);
            }
        };
        this.statementPool = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM TextTimeOrigin WHERE layerId = ?";
            }
        };
    }

    @Override
    public Object queryOrigin(long layerId, long owner, Continuation<? super TextTimeOrigin> continuation) {
        // The second argument is the placeholder count. layerId binds to 1 and owner to 2, the
        // order of the WHERE clause.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TextTimeOrigin WHERE layerId = ? AND owner = ?", 2);
        query.bindLong(1, layerId);
        query.bindLong(2, owner);
        // false means no transaction is needed for this read. The cancellation signal lets Room
        // stop the query if the coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), () -> {
            try (Cursor cursor = DBUtil.query(database, query, false, null)) {
                // No matching row gives null. When rows do match, only the first one is read.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Columns are found by name, so the order of SELECT * does not matter, and a
                // missing column throws.
                return new TextTimeOrigin(cursor.getLong(cursor.getColumnIndexOrThrow("owner")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("layerId")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("originalInFrameNs")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("originalOutFrameNs")));
            } finally {
                // Releasing returns the query to Room's pool. The cursor has already closed by the
                // time finally runs, on both the null path and the row path.
                query.release();
            }
        }, continuation);
    }

    @Override
    public Object insert(TextTimeOrigin origin, Continuation<? super Unit> continuation) {
        // true runs the insert inside a transaction.
        return CoroutinesRoom.execute(database, true, () -> {
            insertionAdapter.insert(origin);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object insertTextTimeOrigin(TextTimeOrigin origin, Continuation<? super Unit> continuation) {
        // Both insert names run the same INSERT OR IGNORE, so each one skips an existing owner and
        // layer pair.
        return insert(origin, continuation);
    }

    @Override
    public Object DeleteTextLayerCoroutine(long layerId, Continuation<? super Unit> continuation) {
        // Runs inside a transaction, with DeleteStatementCallable given this DAO and the layer id.
        return CoroutinesRoom.execute(database, true, new DeleteStatementCallable(this, layerId), continuation);
    }
}
