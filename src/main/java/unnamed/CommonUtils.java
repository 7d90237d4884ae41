package unnamed;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/** Bitmap helpers of the filter stages. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** A bitmap that can be drawn: there, not recycled, and not empty. */
    public static boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /** Loads bitmap into the texture (a new one when textureId is -1); GPUImage's loader. */
    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        return OpenGlUtils.loadTexture(bitmap, textureId, recycle);
    }
}
