/*
 * Keeps a Lottie drawable's image folder, its image assets and an optional delegate. The folder is
 * normalised to end in '/'. Context, asset map and delegate are kept only when the drawable
 * callback is a View. Otherwise the manager falls back to an empty map, a null context and no
 * delegate. updateBitmap swaps an asset's bitmap under a lock shared by all instances.
 */
package unnamed;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
	
	/**
	 * Static, so bitmap swaps are serialised across every manager, not just within one.
	 */
	public static final Object BITMAP_LOCK = new Object();
	
	public final Context context;
    public final Map<String, LottieImageAsset> imageAssets;

    public String imagesFolder;
    @Nullable public ImageAssetDelegate imageAssetDelegate;
      
    
    public ImageAssetManager(Drawable.Callback callback, String imagesFolder,
            ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        this.imagesFolder = imagesFolder;

        // For example, "images" becomes "images/". A null or empty folder is left as it is,
        // because TextUtils.isEmpty accepts null.
        if (!TextUtils.isEmpty(this.imagesFolder)
                && this.imagesFolder.charAt(this.imagesFolder.length() - 1) != '/') {
            this.imagesFolder += '/';
        }

        // Without a View there is no context to load from, so the manager keeps an empty asset map
        // and ignores delegate.
        if (!(callback instanceof View)) {
        	Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap<>();
            this.context = null;
            return;
        }

        this.context = ((View) callback).getContext();
        this.imageAssets = imageAssets;
        this.imageAssetDelegate = delegate;
    }
    
    /**
     * id must be a key of imageAssets. An unknown id makes get return null and throws
     * NullPointerException. Returns the same bitmap it was given.
     */
    @Nullable
    public final Bitmap updateBitmap(String id, @Nullable Bitmap bitmap) {
        synchronized (BITMAP_LOCK) {
            imageAssets.get(id).setBitmap(bitmap);
            return bitmap;
        }
    }

}
