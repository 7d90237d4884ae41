package unnamed;

import android.media.MediaFormat;

/**
 * One track of a media file: its index in the file and its format.
 */
public class AVTrackItem {
    public final MediaAssetSource asset;
    public final AVMediaFormat format;
    public final int index;

    public AVTrackItem(MediaAssetSource asset, MediaFormat format, int index) {
        this.asset = asset;
        this.format = AVMediaFormat.create(format);
        this.index = index;
    }

    public AVMediaType getMediaType() {
        return format.mediaType();
    }

    /** The track's length in microseconds (0 when the file doesn't say). */
    public long getDuration() {
        return format.durationTimeUs();
    }

    /**
     * The turn the file asks for ("rotation-degrees"), never mirrored.
     */
    public Orientation2 getOrientation() {
        return Orientation2.of(format.getInteger("rotation-degrees", 0), false);
    }

    public int getLevel() {
        return format.getInteger(MediaFormat.KEY_LEVEL, 0);
    }

    /**
     * Frees the metadata reader the file holds, if any.
     */
    public void release() {
        if (asset.retriever != null) {
            try {
                asset.retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
            asset.retriever = null;
        }
    }
}
