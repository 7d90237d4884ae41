package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

/**
 * Stand-in for Glide's BitmapImageDecoderResourceDecoder, the AbstractBitmapDecoder that
 * AbstractBitmapDecoder casts itself to: decodes to a Bitmap and hands the result to its pool,
 * Glide's BitmapPoolAdapter (which keeps nothing), as Glide's does.
 */
@RequiresApi(28)
public class BitmapImageDecoder extends AbstractBitmapDecoder<Bitmap> {
    public final BitmapPool bitmapPool = new BitmapPoolAdapter();
}
