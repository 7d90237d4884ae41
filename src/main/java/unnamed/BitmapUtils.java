package unnamed;

import android.graphics.Bitmap;

/** Bitmap helpers of the filter screen. */
public final class BitmapUtils {
    private BitmapUtils() {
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
