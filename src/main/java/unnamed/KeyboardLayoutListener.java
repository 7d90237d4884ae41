/*
 * Detects the soft keyboard during global layout passes by comparing the root view's full height
 * with its visible window frame, and reports keyboard height and visibility to a listener. A
 * bottom gap under a quarter of the screen is kept in the host's counter as a panel offset and
 * subtracted from later measurements. Each pass also points the host's layoutListener at this
 * instance.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Simple helper to track changes to global layout, and take action when the soft keyboard is shown
 * or hidden
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final int thresholdPx;
    public final GlobalLayoutHolder.OnStateChangedListener listener;
    public final GlobalLayoutHolder host;
    public boolean keyboardVisible;
    public int keyboardHeight;
    public boolean wasPanelOpen;

    public KeyboardLayoutListener(GlobalLayoutHolder host, View rootView,
                                  int thresholdPx, GlobalLayoutHolder.OnStateChangedListener listener) {
        this.host = host;
        this.rootView = rootView;
        this.thresholdPx = thresholdPx;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        GlobalLayoutHolder ime = host;
        ime.layoutListener = this;

        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int totalHeight = rootView.getRootView().getHeight();
        final int quarter = totalHeight / 4;
        // The gap is the screen height minus the visible frame's bottom. For example, a 2000 px
        // screen with bottom 1100 gives 900, which is not under the 500 quarter, so the panel
        // state is left as it is.
        if (totalHeight - r.bottom < quarter) {
            wasPanelOpen = true;
            ime.counter = totalHeight - r.bottom;
        } else if (totalHeight - r.bottom == 0) {
            ime.counter = 0;
            wasPanelOpen = false;
        }

        // With top 60, that example gives 2000 - 1040 = 960, which is over the quarter, so
        // keyboardHeight becomes 960, minus the counter when a panel is open.
        final int heightDiff = totalHeight - (r.bottom - r.top);
        // more than a quarter of the screen covered is taken as a keyboard
        if (heightDiff > quarter) {
            if (wasPanelOpen) {
                keyboardHeight = heightDiff - ime.counter;
            } else {
                keyboardHeight = heightDiff;
            }
        }
        // While the keyboard is visible the listener is called on every pass, even when nothing
        // changed; while it is hidden the listener is called only when the keyboard appears.
        if (wasPanelOpen) {
            if (keyboardVisible) {
                if (heightDiff <= thresholdPx + ime.counter) {
                    keyboardVisible = false;
                }
                listener.onStateChanged(keyboardHeight, keyboardVisible);
            } else if (heightDiff > thresholdPx && heightDiff > quarter) {
                keyboardVisible = true;
                listener.onStateChanged(keyboardHeight, keyboardVisible);
            }

        } else {
            if (keyboardVisible) {
                if (heightDiff <= thresholdPx) {
                    keyboardVisible = false;
                }
                listener.onStateChanged(keyboardHeight, keyboardVisible);
            } else if (heightDiff > thresholdPx) {
                keyboardVisible = true;
                listener.onStateChanged(keyboardHeight, keyboardVisible);
            }
        }
    }
}
