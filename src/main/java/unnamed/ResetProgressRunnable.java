/*
 * When run, sets the held loading view's progress bar back to zero; it keeps no other state.
 */
package unnamed;

import com.jalralin.collagemaker.widget.LoadingView;

public final class ResetProgressRunnable implements Runnable {
    public final LoadingView loadingView;

    public ResetProgressRunnable(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public final void run() {
        this.loadingView.progressBar.setProgress(0.0f);
    }
}
