/*
 * Renders a source bitmap through a GPU filter chain into an offscreen buffer and reads the
 * filtered pixels back as a bitmap. setSourceBitmap binds the bitmap to gpuRenderer and creates or
 * reuses an OffscreenPixelBuffer of the same size. applyProperty configures filterGroup and sizes
 * its output from sourceBitmap, so setSourceBitmap must come first. getResultBitmap reads from
 * that buffer, and release tears down the filter, image and buffer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public final class ImageFilterApplyer  {
    public final Context context;

    public final FilterRenderer filterGroup = new FilterRenderer();
    public final GPUImageRenderer gpuRenderer = new GPUImageRenderer(filterGroup);

    public Bitmap sourceBitmap;

    public OffscreenPixelBuffer pixelBuffer;

    public ImageFilterApplyer(Context context) {
        this.context = context;
        // Orientation and center-crop scaling are set once here, so every bitmap passed in later
        // is drawn with them.
        gpuRenderer.setRotation(Rotation.NORMAL, false, true);
        gpuRenderer.setScaleType(GPUImage.ScaleType.CENTER_CROP);
    }


    /**
     * Returns null when no buffer exists yet or when the read-back throws; in the second case the
     * stack trace is logged.
     */
    public final Bitmap getResultBitmap() {

        Bitmap bitmap = null;
        try {
            if (this.pixelBuffer != null) {
                bitmap = this.pixelBuffer.getBitmap();
            }
        } catch (Throwable e) {
            Log.e("ImageFilterApplyer", AppUtils3.getStackTraceString(e));
            return null;
        }
        return bitmap;
    }


    public final void release() {
        filterGroup.destroy();
        gpuRenderer.deleteImage();
        OffscreenPixelBuffer pixelBuffer = this.pixelBuffer;
        if (pixelBuffer != null) {
            pixelBuffer.destroy();
        }
        // Clearing the field makes the next setSourceBitmap build a fresh buffer, because reuse
        // requires a non-null pixelBuffer.
        this.pixelBuffer = null;
    }

    /**
     * The bitmap must be non-null. A second 1080x1080 bitmap after a 1080x1080 one reuses the
     * buffer, while a 720x1280 one destroys it and creates a new one.
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        boolean flag;
        Bitmap current = this.sourceBitmap;
        if (current != null && this.pixelBuffer != null && current.getWidth() == bitmap.getWidth()
                && current.getHeight() == bitmap.getHeight()) {
            flag = false;
        } else {
            OffscreenPixelBuffer oldBuffer = this.pixelBuffer;
            if (oldBuffer != null) {
                oldBuffer.destroy();
            }
            flag = true;
        }
        // A new offscreen buffer is only needed when the bitmap size changes.
        if (flag) {
            OffscreenPixelBuffer pixelBuffer = new OffscreenPixelBuffer(EGL10.EGL_NO_CONTEXT, bitmap.getWidth(), bitmap.getHeight());
            this.pixelBuffer = pixelBuffer;
            pixelBuffer.setRenderer(this.gpuRenderer);
        }
        // False asks the renderer not to recycle the bitmap, which stays referenced in
        // sourceBitmap.
        this.gpuRenderer.setImageBitmap(bitmap, false);
        this.sourceBitmap = bitmap;
    }


    public final void applyProperty(FilterProperty property) {
        this.filterGroup.applyFilter(this.context, property);
        GPUImageFilter group = filterGroup;
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        // The output size matches the source, so the filter renders at the offscreen buffer's
        // dimensions.
        group.onOutputSizeChanged(width, height);
    }



}
