package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public final class NotchUtils {
    private NotchUtils() {
    }

    /** A notch of width by height pixels, centred at the top of the activity's screen. */
    public static Rect createNotchRect(Activity activity, int width, int height) {
        int left = (activity.getResources().getDisplayMetrics().widthPixels - width) / 2;
        return new Rect(left, 0, left + width, height);
    }
}
