/*
 * A Glide decoder that turns an already decoded Bitmap into a Resource. decode ignores the
 * requested width and height and wraps the same bitmap in a BitmapResource, which reports the
 * bitmap's byte size to Glide.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public final class BitmapDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    @Override // unnamed.ResourceDecoder
    public Resource<Bitmap> decode(@NonNull Bitmap source, int width, int height, @NonNull Options options) {
        return new BitmapResource(source);
    }

    @Override // unnamed.ResourceDecoder
    public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
        // Every bitmap is accepted, whatever the options.
        return true;
    }

    public static final class BitmapResource implements Resource<Bitmap> {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override // unnamed.Resource
        @NonNull
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override // unnamed.Resource
        @NonNull
        public Bitmap get() {
            return this.bitmap;
        }

        /**
         * Leaves the wrapped bitmap untouched when Glide releases the resource.
         */
        @Override // unnamed.Resource
        public void recycle() {
        }

        @Override // unnamed.Resource
        public int getSize() {
            // Glide computes the byte count from the bitmap's dimensions and pixel config.
            return Util.getBitmapByteSize(this.bitmap);
        }
    }
}
