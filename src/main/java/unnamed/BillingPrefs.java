/*
 * Reads billing settings from two private SharedPreferences files, "story" and "iab", and uses
 * FragmentUtils.getPrefs when no Context is given. isFreeTryEnabled reads a flag from "story".
 * getSkuPrice reads, through getIabPrefs, a price cached under the key sku + "_price".
 */
package unnamed;

import com.jalralin.collagemaker.MyApplication;
import android.content.Context;
import android.content.SharedPreferences;

public final class BillingPrefs {
    public static final boolean isFreeTryEnabled(Context context) {
        SharedPreferences preferences;
        // A null context falls back to FragmentUtils.getPrefs for the same file name and mode.
        if (context == null) {
            preferences = FragmentUtils.getPrefs("story", Context.MODE_PRIVATE,
                    "MyApplication.appContext\u2026y\", Context.MODE_PRIVATE)");
        } else {
            preferences = context.getSharedPreferences("story", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026y\", Context.MODE_PRIVATE)");
        }
        // A key that was never written counts as enabled.
        return preferences.getBoolean("EnableFreeTryPro", true);
    }

    public static final String getSkuPrice(Context context, String sku, String defaultPrice) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(defaultPrice, "defaultPrice");
        String string = getIabPrefs(context).getString(sku + "_price", defaultPrice);
        // Also returns defaultPrice when a null string is stored. For example, sku "a" reads the
        // key "a_price" and gives defaultPrice until a price has been cached there.
        return string == null ? defaultPrice : string;
    }

    /**
     * SubscribeProPresenter writes its per-SKU prices to this same "iab" file.
     */
    public static final SharedPreferences getIabPrefs(Context context) {
        if (context == null) {
            SharedPreferences preferences = FragmentUtils.getPrefs("iab", Context.MODE_PRIVATE,
                    "MyApplication.appContext\u2026b\", Context.MODE_PRIVATE)");
            return preferences;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("iab",
                    Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPrefere\u2026b\", Context.MODE_PRIVATE)");
            return preferences;
        }
    }
}
