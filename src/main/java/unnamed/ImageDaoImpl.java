/*
 * Room data-access object that writes ImageEntity rows to the Image table. Nine columns are bound
 * per row: owner, fid, the two paths and speed go in directly, while orientation, crop rect,
 * filter property and time range pass through the shared Converters instance as JSON strings, and
 * any null string is bound as SQL NULL. The constructor also builds delete and update statements
 * that find a row by owner and fid. insert hands an InsertCallable2 to CoroutinesRoom.execute,
 * which runs it in a transaction from a coroutine.
 */
package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ImageDaoImpl implements StoryDao {
    /**
     * One Converters is shared by every binder below, so all statements encode the same field the
     * same way.
     */
    public final Converters converter = new Converters();
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ImageEntity> insertAdapter;

    public ImageDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<ImageEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a key clash into a replacement of the old row instead of an
                // error, so inserting a row whose key matches an existing one leaves a single row
                // holding the new values.
                return "INSERT OR REPLACE INTO `Image` (`owner`,`fid`,`path`,`orgPath`,`orientation`,`cropRectF`,`filterProperty`,`avTimeRange`,`speed`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                // Placeholders are 1-based and follow the column order in createQuery, so
                // reordering either side means renumbering every bind call.
                supportSQLiteStatement.bindLong(1, imageEntity.owner);
                String fid = imageEntity.fid;
                // bindString does not take null, so each nullable text column uses bindNull
                // instead.
                if (fid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fid);
                }
                String path = imageEntity.path;
                if (path == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, path);
                }
                String orgPath = imageEntity.orgPath;
                if (orgPath == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, orgPath);
                }
                // Converter results are null-checked the same way, and a null result is stored as
                // NULL.
                String orientation = ImageDaoImpl.this.converter.rotationToJson(imageEntity.orientation);
                if (orientation == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, orientation);
                }
                String cropRect = ImageDaoImpl.this.converter.rectToJson(imageEntity.cropRectF);
                if (cropRect == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cropRect);
                }
                String filter = ImageDaoImpl.this.converter.toJson(imageEntity.filterProperty);
                if (filter == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, filter);
                }
                String timeRange = ImageDaoImpl.this.converter.timeRangeToJson(imageEntity.avTimeRange);
                if (timeRange == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, timeRange);
                }
                // speed is a primitive, so it is bound as a double with no null case.
                supportSQLiteStatement.bindDouble(9, imageEntity.speed);
            }
        };
        // Delete statement keyed on owner and fid; a null fid binds NULL, and since NULL never
        // equals anything in SQL, such a row matches nothing.
        new EntityDeletionOrUpdateAdapter<ImageEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Image` WHERE `owner` = ? AND `fid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                supportSQLiteStatement.bindLong(1, imageEntity.owner);
                String fid = imageEntity.fid;
                if (fid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fid);
                }
            }
        };
        // Update statement: the first nine placeholders set every column as the insert does, and
        // the last two select the row by its current owner and fid. OR ABORT makes a constraint
        // violation roll back this statement and fail.
        new EntityDeletionOrUpdateAdapter<ImageEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Image` SET `owner` = ?,`fid` = ?,`path` = ?,`orgPath` = ?,`orientation` = ?,`cropRectF` = ?,`filterProperty` = ?,`avTimeRange` = ?,`speed` = ? WHERE `owner` = ? AND `fid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ImageEntity imageEntity) {
                supportSQLiteStatement.bindLong(1, imageEntity.owner);
                String fid = imageEntity.fid;
                if (fid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, fid);
                }
                String path = imageEntity.path;
                if (path == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, path);
                }
                String orgPath = imageEntity.orgPath;
                if (orgPath == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, orgPath);
                }
                String orientation = ImageDaoImpl.this.converter.rotationToJson(imageEntity.orientation);
                if (orientation == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, orientation);
                }
                String cropRect = ImageDaoImpl.this.converter.rectToJson(imageEntity.cropRectF);
                if (cropRect == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cropRect);
                }
                String filter = ImageDaoImpl.this.converter.toJson(imageEntity.filterProperty);
                if (filter == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, filter);
                }
                String timeRange = ImageDaoImpl.this.converter.timeRangeToJson(imageEntity.avTimeRange);
                if (timeRange == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, timeRange);
                }
                supportSQLiteStatement.bindDouble(9, imageEntity.speed);
                // The WHERE key comes from the same entity as the new values, so an update never
                // moves a row to a different owner and fid.
                supportSQLiteStatement.bindLong(10, imageEntity.owner);
                String keyFid = imageEntity.fid;
                if (keyFid == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, keyFid);
                }
            }
        };
    }

    @Override
    public Object insert(ImageEntity image, Continuation<? super Unit> continuation) {
        // The true argument asks Room to wrap the call in a transaction; the returned Object is
        // either the finished result or the coroutine suspension marker.
        return CoroutinesRoom.execute(database, true, new InsertCallable2(this, image), continuation);
    }
}
