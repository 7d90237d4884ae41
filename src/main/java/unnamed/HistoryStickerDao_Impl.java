package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the Text table, keyed by owner together with fid.
 */
public final class HistoryStickerDao_Impl implements HistoryStickerDao {
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<TextEntity> entityAdapter;

    public HistoryStickerDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.entityAdapter = new EntityDeletionOrUpdateAdapter<TextEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Text` WHERE `owner` = ? AND `fid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextEntity textEntity) {
                statement.bindLong(1, textEntity.owner);
                if (textEntity.fid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, textEntity.fid);
                }
            }
        };
    }

    @Override
    public Object DeleteTextCoroutine(TextEntity text, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertTransactionCallable(this, text), continuation);
    }
}
