/*
 * Helpers that read the google_app_id string resource, plus a lookup across paired arrays.
 * getAppIdFromResources resolves the resource in the package that owns a Play services string and
 * returns null when the resource is absent. getAppId looks the value up by name, falling back to
 * the context's resource package when the given package is empty. Neither method reads its String
 * s argument.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.ads.mediation.facebook.R;

import java.util.Objects;

public final class GoogleAppIdUtils {
    @Deprecated
    public static String getAppIdFromResources(final Context context, final String s) {
        String appId = null;
        try {
            Objects.requireNonNull(context, "null reference");
            final Resources resources = context.getResources();
            final int identifier = resources.getIdentifier("google_app_id", "string",
                    resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue));
            // An identifier of 0 means no such resource, so null is returned.
            if (identifier != 0) {
                appId = resources.getString(identifier);
            }
        }
        catch (Resources.NotFoundException unused) {
        }
        return appId;
    }

    public static String getAppId(final Context context, final String s, String resourcePackage) {
        Objects.requireNonNull(context, "null reference");
        if (TextUtils.isEmpty(resourcePackage)) {
            resourcePackage = CommonUtils.getResourcePackageName(context);
        }
        return CommonUtils.getStringByName("google_app_id", context.getResources(), resourcePackage);
    }

    /**
     * Returns the array2 entry at the first index where array equals s; null matches null. Only
     * the first min(lengths) entries are scanned, so s = "b", array {"a","b"} and array2 {"1"}
     * give null.
     */
    public static String lookupPairedValue(final String s, final String[] array, final String[] array2) {
        final int min = Math.min(array.length, array2.length);
        for (int i = 0; i < min; ++i) {
            if ((s == null && array[i] == null) || (s != null && s.equals(array[i]))) {
                return array2[i];
            }
        }
        return null;
    }
}
