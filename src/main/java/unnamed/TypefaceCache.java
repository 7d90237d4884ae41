/*
 * Loads typefaces by name and keeps them in a static table. A path-like name loads from the file
 * if it exists, otherwise from assets by its file name; any other name is treated as an asset
 * path.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
  public static final Hashtable<String, Typeface> CACHE = new Hashtable<>();

  public static Typeface loadTypeface(Context context, String typefaceName) {
    if (!CACHE.containsKey(typefaceName)) {
      synchronized (CACHE) {
        // The key is checked again inside the lock, so two threads cannot both create and store
        // the same typeface.
        if (!CACHE.containsKey(typefaceName)) {
          try {
            Typeface t = typefaceName.startsWith("file://") || typefaceName.startsWith("/")
                ? (new java.io.File(typefaceName).isFile() ? Typeface.createFromFile(typefaceName) : Typeface.createFromAsset(context.getAssets(), Assertions.getFileName(typefaceName)))
                : Typeface.createFromAsset(context.getAssets(), typefaceName);
            CACHE.put(typefaceName, t);
          } catch (Exception e) {
            Logger.warn("Typefaces", "Could not get typeface '" + typefaceName + "' because " + e.getMessage());
            // Failures are logged and not cached, so a later call tries again.
            return null;
          }
        }
        return CACHE.get(typefaceName);
      }
    } else {
      return CACHE.get(typefaceName);
    }
  }
}
