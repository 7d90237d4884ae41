/*
 * Holds a global layout listener and a counter starting at zero, and declares a callback for state
 * and visibility changes.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class GlobalLayoutHolder {

    public interface OnStateChangedListener {
        void onStateChanged(int changed, boolean visible);
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public int counter = 0;
}
