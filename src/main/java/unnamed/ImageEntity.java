/*
 * Room entity for the Image table, one row per owner and fid pair, carrying an image's paths,
 * orientation, crop rectangle, filter settings, time range and speed. asset and assetLoaded are
 * marked @Ignore, so they live only in memory and are left out of storage as well as equals,
 * hashCode and toString. equals and hashCode cover every stored field, so two rows with the same
 * key but different edits are not equal.
 */
package unnamed;

import android.graphics.RectF;

import androidx.room.Entity;
import androidx.room.Ignore;

import org.renrerix.asset.LottieTemplateImageAsset;

@Entity(
        tableName = "Image",
        primaryKeys = {"owner", "fid"}
)
public final class ImageEntity {
    // owner and fid together form the primary key; owner can be reassigned while fid is final.
    public long owner;
    public final String fid;
    public String path;
    public String orgPath;
    // Room can store custom types such as these only through type converters.
    public Orientation2 orientation;
    public RectF cropRectF;
    public FilterProperty filterProperty;
    public TimeRange avTimeRange;
    public float speed;

    // Not set by the constructor, so a newly built entity starts with asset null and assetLoaded
    // false.
    @Ignore
    public LottieTemplateImageAsset asset;
    @Ignore
    public boolean assetLoaded;

    // Room can use this constructor because its parameters match the stored fields by name; the
    // @Ignore fields are absent from it.
    public ImageEntity(long owner, String fid, String path, String orgPath, Orientation2
            orientation, RectF cropRectF, FilterProperty filterProperty, TimeRange
                               avTimeRange, float speed) {
        this.owner = owner;
        this.fid = fid;
        this.path = path;
        this.orgPath = orgPath;
        this.orientation = orientation;
        this.cropRectF = cropRectF;
        this.filterProperty = filterProperty;
        this.avTimeRange = avTimeRange;
        this.speed = speed;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ImageEntity) {
                ImageEntity that = (ImageEntity)other;
                // speed is compared with Float.compare, so NaN equals NaN and 0.0f differs from
                // -0.0f, which agrees with floatToIntBits in hashCode.
                if (this.owner == that.owner && Intrinsics.areEqual(this.fid, that.fid) && Intrinsics.areEqual(this.path, that.path) && Intrinsics.areEqual(this.orgPath, that.orgPath) && Intrinsics.areEqual(this.orientation, that.orientation) && Intrinsics.areEqual(this.cropRectF, that.cropRectF) && Intrinsics.areEqual(this.filterProperty, that.filterProperty) && Intrinsics.areEqual(this.avTimeRange, that.avTimeRange) && Float.compare(this.speed, that.speed) == 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the same fields equals checks, in the same order, with 0 for
        // null. Example: owner = 1 with every other field null or zero gives 31^8 = 852891037441,
        // which wraps in int arithmetic to -1807454463.
        int result = Long.hashCode(this.owner);
        int scaled = result * 31 + (this.fid != null ? this.fid.hashCode() : 0);
        result = scaled * 31 + (this.path != null ? this.path.hashCode() : 0);
        result = result * 31 + (this.orgPath != null ? this.orgPath.hashCode() : 0);
        scaled = result * 31;
        Orientation2 orientation = this.orientation;
        result = scaled + (orientation != null ? orientation.hashCode() : 0);
        scaled = result * 31;
        RectF cropRectF = this.cropRectF;
        result = scaled + (cropRectF != null ? cropRectF.hashCode() : 0);
        scaled = result * 31;
        FilterProperty filterProperty = this.filterProperty;
        result = scaled + (filterProperty != null ? filterProperty.hashCode() : 0);
        scaled = result * 31;
        TimeRange avTimeRange = this.avTimeRange;
        result = scaled + (avTimeRange != null ? avTimeRange.hashCode() : 0);
        return result * 31 + Float.floatToIntBits(this.speed);
    }

    @Override
    public String toString() {
        return "ImageEntity(owner=" + this.owner + ", fid=" + this.fid + ", path=" + this.path + ", orgPath=" + this.orgPath + ", orientation=" + this.orientation + ", cropRectF=" + this.cropRectF + ", " + "filterProperty=" + this.filterProperty + ", avTimeRange=" + this.avTimeRange + ", speed=" + this.speed + ")";
    }
}
