/*
 * Decodes an ImageDecoder.Source into a Glide bitmap resource. It applies the downsample strategy,
 * decode format, hardware allowance and preferred color space taken from the Glide Options. The
 * untyped decode casts its source and forwards to the typed decode, which reads the options once
 * and then configures the platform decoder from a header listener, because the source's real size
 * and color space are only known once its header has been parsed. That listener picks the
 * allocator, memory policy, target size and target color space, then ImageDecoder.decodeBitmap
 * runs the decode and the bitmap is wrapped with the subclass's bitmap pool.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.P)
public abstract class AbstractBitmapDecoder<T> implements ResourceDecoder {

    /**
     * Shared singleton, asked on each header whether a hardware bitmap may be allocated for the
     * requested dimensions.
     */
    public final HardwareConfigState pool = HardwareConfigState.getInstance();

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) {
        // Accepts every source; decode then casts to ImageDecoder.Source, so a source of another
        // type fails there with a ClassCastException.
        return true;
    }

    @Nullable
    @Override
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options)
            throws IOException {
        return decode((ImageDecoder.Source) source, width, height, options);
    }

    @Nullable
    public final Resource<T> decode(@NonNull ImageDecoder.Source source, int width, int height,
                                    @NonNull Options options)
            throws IOException {

        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = options.get(Downsampler.DOWNSAMPLE_STRATEGY);
        // A missing ALLOW_HARDWARE_CONFIG option counts as false, and the null check avoids
        // unboxing null.
        final boolean allowHardwareDecode = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);

        // May be null; only DISPLAY_P3 changes the target color space below.
        @Nullable final PreferredColorSpace requestedColorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

        ImageDecoder.OnHeaderDecodedListener listener = new ImageDecoder.OnHeaderDecodedListener() {
            @Override
            @SuppressLint("Override")
            public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
                // P3 is chosen only when it was requested and the source itself reports a
                // wide-gamut color space; otherwise sRGB is the target.
                boolean isP3Eligible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && requestedColorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null && info.getColorSpace().isWideGamut();

                if (pool.isHardwareConfigAllowed(width, height, allowHardwareDecode, false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                // PREFER_RGB_565 maps to the low-RAM memory policy, which lets the platform pick a
                // smaller pixel config.
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                // Returning false on a partial image makes the decode fail with the exception
                // instead of returning a partly filled bitmap.
                decoder.setOnPartialImageListener(
                        new ImageDecoder.OnPartialImageListener() {
                            @Override
                            public boolean onPartialImage(@NonNull ImageDecoder.DecodeException e) {
                                return false;
                            }
                        });
                Size size = info.getSize();
                // Integer.MIN_VALUE requests the original size
                int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
                int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
                // Example: if the strategy returns 0.25 for a 4000x3000 source, outWidth becomes
                // 1000 and outHeight 750 after rounding.
                float scaleFactor = downsampleStrategy.getScaleFactor(
                        size.getWidth(), size.getHeight(), targetWidth, targetHeight);

                int outWidth = Math.round(scaleFactor * size.getWidth());
                int outHeight = Math.round(scaleFactor * size.getHeight());

                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    size.getWidth();
                    size.getHeight();
                }
                // Target size and color space must be set inside this callback, before
                // decodeBitmap starts producing pixels.
                decoder.setTargetSize(outWidth, outHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    decoder.setTargetColorSpace(ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        };
        // The cast requires this instance to be a BitmapImageDecoder; its bitmapPool is handed to
        // the resource below.
        BitmapImageDecoder bitmapDecoder = (BitmapImageDecoder) this;
        Bitmap result = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            result.getWidth();
            result.getHeight();
        }
        // Wrapping with the pool lets the bitmap go back to that pool when Glide recycles the
        // resource.
        return (Resource<T>) new BitmapResource(result, bitmapDecoder.bitmapPool);
    }

}
