/*
 * Decodes bitmaps from decrypted bytes, a URI or a packaged asset, and tries to reuse one cached
 * mutable bitmap as the decode target. decodeBitmap first reads only the image bounds, then asks
 * applyReusableBitmap whether the cached bitmap is large enough, and then decodes for real. A copy
 * of the first successful result is kept in a soft reference for later decodes, and clearBitmap
 * releases it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.SoftReference;


public class BitmapLoader {

    /**
     * Soft reference to a mutable copy of an earlier result. The garbage collector may clear it,
     * so every use calls get() again.
     */
    public SoftReference<Bitmap> reusableBitmap;

    /**
     * Lets the decoder reuse the cached bitmap when it is mutable and large enough.
     */
    public final void applyReusableBitmap(BitmapFactory.Options options) {
        // Must run after a bounds-only decode so that outWidth and outHeight are set. The needed
        // size is width/inSampleSize × height/inSampleSize × the bytes per pixel of the cached
        // bitmap's config. For example, 1000×800 at ARGB_8888 needs 3,200,000 bytes, so a cached
        // bitmap with a smaller allocation is not used.
        Bitmap reusable = null;

        // inMutable is set in every case, even when no bitmap is reused.
        options.inMutable = true;

        if (this.reusableBitmap != null && this.reusableBitmap.get() != null) {
            synchronized (this.reusableBitmap) {
                if (this.reusableBitmap.get() != null && ((Bitmap) this.reusableBitmap.get()).isMutable()) {
                    int allocationByteCount = ((Bitmap) this.reusableBitmap.get()).getAllocationByteCount();
                    Bitmap candidate = (Bitmap) this.reusableBitmap.get();
                    int width = options.outWidth;
                    int sampleSize = options.inSampleSize;
                    width /= sampleSize;
                    int height = options.outHeight / sampleSize;
                    int pixelCount = width * height;
                    Bitmap.Config config = candidate.getConfig();
                    int bytesPerPixel;
                    if (config == Bitmap.Config.ARGB_8888) {
                        bytesPerPixel = 4;
                    } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                        bytesPerPixel = 2;
                    } else {
                        bytesPerPixel = 1;
                    }

                    boolean fits = pixelCount * bytesPerPixel <= allocationByteCount;

                    if (fits) {
                        reusable = (Bitmap) this.reusableBitmap.get();
                    }
                }

            }
        }

        if (reusable != null) {
            options.inBitmap = reusable;
        }

    }

    /**
     * Returns null for an empty path. A path containing the file separator is read from storage:
     * type 3 goes through decrypt2, type 2 through decrypt, and any other type through a URI. Any
     * other path names a packaged asset with a trailing ".png" removed, so "frame.png" becomes
     * "frame" before aesDecrypt.
     */
    public Bitmap decodeBitmap(Context context, String path, int type) {
        if (TextUtils.isEmpty(path)) {
            Log.e(BitmapLoader.class.getSimpleName(), "getBitmap failed: uri == null");
            return null;
        }

        Bitmap bitmap;


        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The first decode of each branch only reads the bounds.
        options.inJustDecodeBounds = true;
        if (path.contains(File.separator)) {

            if (type == 3) {

                byte[] data = GPUImageNativeLibrary.decrypt2(context, path);
                BitmapDecoder2.decodeByteArray(data, options);

                this.applyReusableBitmap(options);


                options.inJustDecodeBounds = false;
                bitmap = BitmapDecoder2.decodeByteArray(data, options);
            } else if (type == 2) {

                byte[] data = GPUImageNativeLibrary.decrypt(context, path);
                BitmapDecoder2.decodeByteArray(data, options);
                this.applyReusableBitmap(options);

                options.inJustDecodeBounds = false;
                bitmap = BitmapDecoder2.decodeByteArray(data, options);
            } else {

                BitmapDecoder2.decodeUri(context, Assertions.toUri(path), options);
                this.applyReusableBitmap(options);

                options.inJustDecodeBounds = false;
                bitmap = BitmapDecoder2.decodeUri(context, Assertions.toUri(path), options);

            }
        } else {
            String assetName = path;
            if (path.endsWith(".png")) {
                assetName = path.substring(0, path.lastIndexOf("."));
            }

            byte[] data = GPUImageNativeLibrary.aesDecrypt(context, context.getAssets(), assetName);
            BitmapDecoder2.decodeByteArray(data, options);

            this.applyReusableBitmap(options);

            options.inJustDecodeBounds = false;
            bitmap = BitmapDecoder2.decodeByteArray(data, options);
        }

        // A copy of the first successful result becomes the reuse target only while none is held.
        if (bitmap != null && (this.reusableBitmap == null || this.reusableBitmap.get() == null)) {
            // The cache holds its own mutable copy, so the bitmap handed back from this call is
            // never the cached object.
            this.reusableBitmap = new SoftReference(bitmap.copy(bitmap.getConfig(), true));

        }

        // When the decode wrote into the cached bitmap, a copy is returned so that the caller and
        // the next decode do not share pixels.
        return bitmap != null && bitmap == options.inBitmap ? bitmap.copy(bitmap.getConfig(), true) : bitmap;
    }

    public void clearBitmap() {
        // The reference is dropped only when BitmapUtils.recycle recycled the bitmap.
        if (this.reusableBitmap != null && BitmapUtils.recycle((Bitmap) this.reusableBitmap.get())) {
            this.reusableBitmap = null;
        }

    }
}
