package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the Text table, keyed by owner together with fid.
 */
public final class HistoryStickerDao_Impl implements HistoryStickerDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<TextEntity> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<TextEntity> entityAdapter;

    public HistoryStickerDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // A text saved again (same owner and fid) replaces its row.
        this.insertionAdapter = new EntityInsertionAdapter<TextEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Text` (`owner`,`fid`,`enable`,`text`,`textColor`,`fontSize`,`fontName`,`isAllCaps`,`isItalic`,`noBg`,`isCustomColor`,`isCustomBgColor`,`backgroundColor`,`backgroundCorners`,`backgroundAlpha`,`offsetX`,`offsetY`,`rotate`,`inFrameNs`,`outFrameNs`,`layerRotate`,`layerTranslateX`,`layerTranslateY`,`layerScale`,`layerIsEnable`,`dynamicTextPath`,`preComId`,`fontAnimTitleName`,`fontAnimItemName`,`preAnimId`,`layerId`,`preComBackgroundColor`,`layerIndex`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TextEntity textEntity) {
                statement.bindLong(1, textEntity.owner);
                if (textEntity.fid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, textEntity.fid);
                }
                statement.bindLong(3, textEntity.enable ? 1 : 0);
                if (textEntity.text == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, textEntity.text);
                }
                statement.bindLong(5, textEntity.textColor);
                statement.bindDouble(6, textEntity.fontSize);
                if (textEntity.fontName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, textEntity.fontName);
                }
                statement.bindLong(8, textEntity.isAllCaps ? 1 : 0);
                statement.bindLong(9, textEntity.isItalic ? 1 : 0);
                statement.bindLong(10, textEntity.noBg ? 1 : 0);
                statement.bindLong(11, textEntity.isCustomColor ? 1 : 0);
                statement.bindLong(12, textEntity.isCustomBgColor ? 1 : 0);
                statement.bindLong(13, textEntity.backgroundColor);
                statement.bindDouble(14, textEntity.backgroundCorners);
                statement.bindDouble(15, textEntity.backgroundAlpha);
                statement.bindDouble(16, textEntity.offsetX);
                statement.bindDouble(17, textEntity.offsetY);
                statement.bindDouble(18, textEntity.rotate);
                statement.bindLong(19, textEntity.inFrameNs);
                statement.bindLong(20, textEntity.outFrameNs);
                statement.bindDouble(21, textEntity.layerRotate);
                statement.bindDouble(22, textEntity.layerTranslateX);
                statement.bindDouble(23, textEntity.layerTranslateY);
                statement.bindDouble(24, textEntity.layerScale);
                statement.bindLong(25, textEntity.layerIsEnable ? 1 : 0);
                if (textEntity.dynamicTextPath == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, textEntity.dynamicTextPath);
                }
                statement.bindLong(27, textEntity.preComId);
                if (textEntity.fontAnimTitleName == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, textEntity.fontAnimTitleName);
                }
                if (textEntity.fontAnimItemName == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, textEntity.fontAnimItemName);
                }
                statement.bindLong(30, textEntity.preAnimId);
                statement.bindLong(31, textEntity.layerId);
                statement.bindLong(32, textEntity.preComBackgroundColor);
                statement.bindLong(33, textEntity.layerIndex);
            }
        };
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
    public Object insert(TextEntity text, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(text);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object DeleteTextCoroutine(TextEntity text, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertTransactionCallable(this, text), continuation);
    }
}
