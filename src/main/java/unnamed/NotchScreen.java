package unnamed;

import android.app.Activity;

/** A device's notch: its size, whether it has one, and full-screen flags that reach over it. */
public interface NotchScreen {
    /** Hears the notch's rectangles (NotchSizeResultHandler). */
    interface NotchSizeCallback {
    }

    void getNotchSize(Activity activity, NotchSizeCallback callback);

    boolean hasNotch(Activity activity);

    void setFullscreenFlags(Activity activity);
}
