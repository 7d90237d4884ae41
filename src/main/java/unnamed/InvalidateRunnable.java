/*
 * Wraps a view's invalidate as a Runnable, so a redraw can be posted or queued.
 */
package unnamed;

import android.view.View;

/** Redraws the view. */
public final class InvalidateRunnable implements Runnable {
    private final View view;

    public InvalidateRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
