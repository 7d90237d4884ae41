/*
 * Decides whether the rate SDK is enabled by checking a direct feature-flag string first, then the
 * rateControl object in the config JSON, and falling back to true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class RateControl {

    public static final RateControl INSTANCE = new RateControl();

    /** Whether the result screen's rate prompt is the rate SDK's dialog (else RateDialogFragment). */
    public static boolean useNativeDialog(@NonNull Context context) {
        return INSTANCE.isRateSdkEnabled(context);
    }

    public final boolean isRateSdkEnabled(@NonNull Context context) {
        String value = FeatureFlags.getString(context, "enabledUseRateSDK", null);
        // A non-empty flag decides on its own, and Boolean.parseBoolean turns anything other than
        // a case-insensitive "true" into false.
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }

        String config = FeatureFlags.getConfigJson(context);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject json = new JSONObject(config);
                // A rateControl object without enabledUseRateSDK gives true, and any exception
                // here falls through to the final true.
                if (json.has("rateControl")) {
                    return json.optJSONObject("rateControl").optBoolean("enabledUseRateSDK", true);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return true;
    }
}
