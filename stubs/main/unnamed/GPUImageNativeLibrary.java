package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for the app's own build of GPUImage's native library, which holds the fragment shaders
 * of the app's filters (looked up by key, ShaderKeys) and decrypts their look-up tables. The
 * served GPUImage (2.1.0) has no such library. The GPU is a device: each key answers GPUImage's
 * pass-through fragment shader, so a filter stage draws its input unchanged, and no table is
 * decrypted (null, which BitmapLoader's decode turns into no bitmap).
 */
public final class GPUImageNativeLibrary {
    private GPUImageNativeLibrary() {
    }

    /** The fragment shader of a filter stage. */
    public static String a(int key) {
        return GPUImageFilter.NO_FILTER_FRAGMENT_SHADER;
    }

    public static byte[] decrypt(Context context, String path) {
        Log.w("GPUImageNativeLibrary", "no decryption here: " + path);
        return null;
    }

    public static byte[] decrypt2(Context context, String path) {
        return decrypt(context, path);
    }

    public static byte[] aesDecrypt(Context context, AssetManager assets, String name) {
        return decrypt(context, name);
    }
}
