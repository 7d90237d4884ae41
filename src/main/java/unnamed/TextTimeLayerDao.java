package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the TextTimeOrigin table, keyed by owner together with layerId.
 */
public final class TextTimeLayerDao implements TextTimeDao {
    public final RoomDatabase database;
    /** Matches on layerId alone, like TextTimeSortDao's delete by layer: every owner's row goes. */
    public final SharedSQLiteStatement statementPool;

    public TextTimeLayerDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.statementPool = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM TextTimeOrigin WHERE layerId = ?";
            }
        };
    }

    @Override
    public Object DeleteTextLayerCoroutine(long layerId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteStatementCallable(this, layerId), continuation);
    }
}
