/*
 * Converts a drawable resource to bytes by dispatching on the drawable's runtime type to one of
 * two injected transcoders. For a bitmap drawable, its bitmap is wrapped in a BitmapResource
 * backed by the given pool before going to the bitmap transcoder. A GIF drawable's whole resource
 * goes to the GIF transcoder through an unchecked cast, and any other drawable yields null.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(@NonNull BitmapPool bitmapPool, @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        // The type checks run in order, so a drawable of neither kind produces no bytes and the
        // caller receives null.
        return drawable instanceof BitmapDrawable
                ? bitmapTranscoder.transcode(
                BitmapResource.obtain(
                        ((BitmapDrawable) drawable).getBitmap(), bitmapPool), options)
                : drawable instanceof GifDrawable
                ? gifTranscoder.transcode((Resource<GifDrawable>) (Object) toTranscode, options)
                : null;
    }
}
