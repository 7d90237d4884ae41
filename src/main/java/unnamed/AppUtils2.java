/*
 * Checks whether a package with the given name is installed by asking the PackageManager for its
 * info. Any Exception or Error from that lookup counts as not installed and is logged under the
 * AppUtils tag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class AppUtils2 {
    /**
     * These hold the fully qualified class names of the two components, resolved when the class
     * loads.
     */
    public static final String firstClassName=PrimaryComponent.class.getName();
    public static final String secondClassName=SecondaryComponent.class.getName();
    public static boolean isPackageInstalled(Context ctx, String suffix) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(suffix, 0);
        } catch (Exception | Error e) {
            // Don't log this...
        }
        if (packageInfo == null) {
            Log.e("AppUtils", "No:" + suffix);
            return false;
        } else {
            return true;
        }
    }

}
