/*
 * Room entity for the TextTimeSort table that stores one sortIndex per layer within an owner. The
 * composite primary key (owner, layerId) allows at most one row per layer and owner. Value
 * equality and hashing cover all three fields.
 */
package unnamed;

import androidx.room.Entity;

@Entity(
        primaryKeys = {"owner", "layerId"},
        tableName = "TextTimeSort"
)
public final class TextTimeSortEntity {
    public long owner;
    public long layerId;
    public int sortIndex;

    public TextTimeSortEntity(long owner, long layerId, int sortIndex) {
        this.owner = owner;
        this.layerId = layerId;
        this.sortIndex = sortIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TextTimeSortEntity) {
                TextTimeSortEntity other = (TextTimeSortEntity) o;
                // sortIndex takes part in equality, so two objects with the same key but different
                // indexes are not equal.
                return this.owner == other.owner && this.layerId == other.layerId && this.sortIndex == other.sortIndex;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.owner);
        result = result * 31 + Long.hashCode(this.layerId);
        // For owner 1, layerId 2 and sortIndex 3, the hash is (1 * 31 + 2) * 31 + 3 = 1026.
        return result * 31 + this.sortIndex;
    }

    @Override
    public String toString() {
        StringBuilder newStringBuilder = FragmentUtils.newStringBuilder("TextTimeSortEntity(owner=");
        newStringBuilder.append(this.owner);
        newStringBuilder.append(", layerId=");
        newStringBuilder.append(this.layerId);
        newStringBuilder.append(", sortIndex=");
        return FragmentUtils.appendIntAndBuild(newStringBuilder, sortIndex, ")");
    }
}
