package unnamed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the HistorySticker table (a sticker used before), keyed by its path.
 */
@Entity(tableName = "HistorySticker")
public final class ItemEntity {
    @PrimaryKey
    @NonNull
    public String path;
    public boolean changeColor;
    public float defaultScale;
    public boolean pro;
    public String packageName;
    public long createTime;
}
