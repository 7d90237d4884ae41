/*
 * Room entity keyed by owner and layerId that records a layer's original in and out frame times.
 * One constructor takes the raw values, and the other copies them from a LottieLayer's precomp
 * times. equals, hashCode and toString all cover the same four fields.
 */
package unnamed;

import androidx.room.Entity;

import org.renrerix.suit.LottieLayer;

@Entity(primaryKeys = {"owner", "layerId"}, tableName = "TextTimeOrigin")
public final class TextTimeOrigin {

    public long layerId;
    public long originalInFrameNs;
    public long originalOutFrameNs;
    public long owner;

    public TextTimeOrigin(long owner, long layerId, long originalInFrameNs, long originalOutFrameNs) {
        this.owner = owner;
        this.layerId = layerId;
        this.originalInFrameNs = originalInFrameNs;
        this.originalOutFrameNs = originalOutFrameNs;
    }

    // Copies layerId and the precomp in and out frames at construction, so later changes to the
    // layer are not reflected here.
    public TextTimeOrigin(long owner, LottieLayer layer) {
        Intrinsics.checkNotNullParameter(layer, "layer");
        long layerId = layer.layerId();
        long preComInFrameNs = layer.preComInFrameNs();
        long preComOutFrameNs = layer.preComOutFrameNs();
        this.owner = owner;
        this.layerId = layerId;
        this.originalInFrameNs = preComInFrameNs;
        this.originalOutFrameNs = preComOutFrameNs;
    }

    // Compares all four fields, so two rows with the same key but different times are not equal.
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextTimeOrigin) {
                TextTimeOrigin entity = (TextTimeOrigin) other;
                if (owner == entity.owner
                        && layerId == entity.layerId
                        && originalInFrameNs == entity.originalInFrameNs
                        && originalOutFrameNs == entity.originalOutFrameNs) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the same four fields that equals compares using a multiplier of 31, so equal
        // objects always get equal hashes.
        return ((Long.hashCode(owner) * 31 + Long.hashCode(layerId)) * 31
                + Long.hashCode(originalInFrameNs)) * 31 + Long.hashCode(originalOutFrameNs);
    }

    public String toString() {
        // Example output: TextTimeOriginEntity(owner=1, layerId=2, originalInFrameNs=0,
        // originalOutFrameNs=500).
        return FragmentUtils.newStringBuilder("TextTimeOriginEntity(owner=").append(owner).append(", layerId=").append(layerId)
                .append(", originalInFrameNs=").append(originalInFrameNs)
                .append(", originalOutFrameNs=").append(originalOutFrameNs).append(')')
                .toString();
    }
}
