package unnamed;

import android.graphics.Bitmap;

/** Bitmap helpers of the filter screen and its list. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap scaled to width x height; null without a bitmap. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Recycles a bitmap that is there and not yet recycled; true when it did. */
    public static boolean recycle(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        bitmap.recycle();
        return true;
    }
}
