/*
 * Room data-access object for the Story table. Each StoryEntity maps to nineteen columns: the
 * nested StoryMusic is flattened into columns 12 to 19, and its time range is stored as JSON
 * through the shared Converters. The constructor builds statement adapters that bind entities into
 * cached INSERT, DELETE and UPDATE statements. getStoryCount exposes a live row count, and the two
 * suspending methods hand tasks to CoroutinesRoom to run in a transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class StoryDao2 implements TextDao {

    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<StoryEntity> deletionAdapter;
    /**
     * Shared by the adapters' bind methods; it is initialised before the constructor body runs, so
     * it already exists when they use it.
     */
    public final Converters converter = new Converters();
    public final EntityInsertionAdapter<StoryEntity> insertionAdapter;

    public StoryDao2(final RoomDatabase database) {
        this.database = database;
        // The placeholder order in createQuery must match the bind indexes below one for one, so
        // adding or moving a column means changing both together.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                StoryEntity entity = (StoryEntity) value;
                // Each nullable string is bound as NULL explicitly when absent instead of being
                // passed to bindString.
                statement.bindLong(1, entity.createTime);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                // Booleans are stored as 1 for true and 0 for false, here and at indexes 6, 10, 18
                // and 19.
                statement.bindLong(3, entity.pro ? 1 : 0);
                if (entity.recommendFilter == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.recommendFilter);
                }
                statement.bindLong(5, entity.bgColor);
                statement.bindLong(6, entity.customBgColor ? 1 : 0);
                if (entity.cover == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.cover);
                }
                if (entity.resPath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.resPath);
                }
                if (entity.templateRatio == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.templateRatio);
                }
                statement.bindLong(10, entity.enableVideo ? 1 : 0);
                if (entity.packageId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.packageId);
                }
                // When music is present, its eight fields fill indexes 12 to 19 and the return
                // skips the null block. Otherwise all eight are bound as NULL, so a story without
                // music reads back with every music column empty.
                StoryMusic value2 = entity.music;
                if (value2 != null) {
                    if (value2.musicName == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, value2.musicName);
                    }
                    statement.bindDouble(13, value2.videoVolume);
                    if (value2.path == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, value2.path);
                    }
                    statement.bindDouble(15, value2.volume);
                    statement.bindDouble(16, value2.speed);
                    // The time range is stored as the converter's JSON text, and a null JSON
                    // result becomes SQL NULL.
                    String json = converter.timeRangeToJson(value2.avTimeRange);
                    if (json == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, json);
                    }
                    statement.bindLong(18, value2.fadeIn ? 1 : 0);
                    statement.bindLong(19, value2.fadeOut ? 1 : 0);
                    return;
                }
                statement.bindNull(12);
                statement.bindNull(13);
                statement.bindNull(14);
                statement.bindNull(15);
                statement.bindNull(16);
                statement.bindNull(17);
                statement.bindNull(18);
                statement.bindNull(19);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row's unique or primary
                // key overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `Story` (`createTime`,`name`,`pro`,`recommendFilter`,`bgColor`,`isCustomBgColor`,`cover`,`resPath`,`templateRatio`,`enableVideo`,`packageID`,`musicName`,`videoVolume`,`path`,`volume`,`speed`,`avTimeRange`,`fadeIn`,`fadeOut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion binds only createTime, so any two entities with the same createTime delete the
        // same row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                StoryEntity entity = (StoryEntity) value;
                statement.bindLong(1, entity.createTime); // deleting with createTime primary key
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `Story` WHERE `createTime` = ?";
            }
        };
        // Binds the same nineteen columns in insert order, then binds createTime again for the
        // WHERE placeholder at index 20, so the row's createTime is rewritten with the same value.
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                StoryEntity storyEntity = (StoryEntity) value;
                statement.bindLong(1, storyEntity.createTime);
                if (storyEntity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, storyEntity.name);
                }
                statement.bindLong(3, storyEntity.pro ? 1 : 0);
                if (storyEntity.recommendFilter == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, storyEntity.recommendFilter);
                }
                statement.bindLong(5, storyEntity.bgColor);
                statement.bindLong(6, storyEntity.customBgColor ? 1 : 0);
                if (storyEntity.cover == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, storyEntity.cover);
                }
                if (storyEntity.resPath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, storyEntity.resPath);
                }
                if (storyEntity.templateRatio == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, storyEntity.templateRatio);
                }
                statement.bindLong(10, storyEntity.enableVideo ? 1 : 0);
                if (storyEntity.packageId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, storyEntity.packageId);
                }
                StoryMusic storyMusic = storyEntity.music;
                if (storyMusic != null) {
                    if (storyMusic.musicName == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, storyMusic.musicName);
                    }
                    statement.bindDouble(13, storyMusic.videoVolume);
                    if (storyMusic.path == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, storyMusic.path);
                    }
                    statement.bindDouble(15, storyMusic.volume);
                    statement.bindDouble(16, storyMusic.speed);
                    String json = converter.timeRangeToJson(storyMusic.avTimeRange);
                    if (json == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, json);
                    }
                    statement.bindLong(18, storyMusic.fadeIn ? 1 : 0);
                    statement.bindLong(19, storyMusic.fadeOut ? 1 : 0);
                } else {
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                }
                statement.bindLong(20, storyEntity.createTime); // updating with createTime primary key
            }

            @Override
            public String createQuery() {
                // OR ABORT undoes just this statement on a constraint violation, and an entity
                // with no matching createTime updates nothing.
                return "UPDATE OR ABORT `Story` SET `createTime` = ?,`name` = ?,`pro` = ?,`recommendFilter` = ?,`bgColor` = ?,`isCustomBgColor` = ?,`cover` = ?,`resPath` = ?,`templateRatio` = ?,`enableVideo` = ?,`packageID` = ?,`musicName` = ?,`videoVolume` = ?,`path` = ?,`volume` = ?,`speed` = ?,`avTimeRange` = ?,`fadeIn` = ?,`fadeOut` = ? WHERE `createTime` = ?";
            }
        };
    }

    public LiveData<Integer> getStoryCount() {
        // No arguments are bound. The acquired query is kept for as long as the LiveData may rerun
        // it, and it is released only in finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Story", 0);
        // The LiveData watches the Story table: whenever Room's invalidation tracker reports a
        // change there while the LiveData is active, call reruns on Room's query executor. false
        // means the query does not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Story"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                Integer count = null;
                // Each run opens a new cursor on the same query and closes it in finally, even if
                // reading throws.
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // COUNT(*) yields one row, so count is normally a number; null comes back only
                    // if no row or a NULL value is read.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = cursor.getInt(0);
                    }
                    return count;
                } finally {
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the query to Room's pool once the callable is garbage-collected;
                // releasing it earlier would let the pooled object be reused while the LiveData
                // still needs it.
                query.release();
            }
        });
    }

    @Override
    public Object insert(StoryEntity story, Continuation<? super Unit> continuation) {
        // true runs InsertTask inside a transaction. The returned Object follows the Kotlin
        // suspend convention: it is either the result or a suspension marker, with completion
        // delivered through continuation.
        return CoroutinesRoom.execute(database, true, new InsertTask(this, story), continuation);
    }

    @Override
    public Object DeleteStoryCoroutine3(StoryEntity story, Continuation<? super Unit> continuation) {
        // Same pattern as insert, using TransactionCallable2, also inside a transaction.
        return CoroutinesRoom.execute(database, true, new TransactionCallable2(this, story), continuation);
    }
}
