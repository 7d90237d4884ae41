/*
 * Runnable that hides a VideoFilterActivity's loading view, which it looks up by id through the
 * activity's cached view lookup.
 */
package unnamed;

import com.jalralin.collagemaker.activity.VideoFilterActivity;
import com.jalralin.collagemaker.widget.LoadingView;

import videostory.template.animatedstorymaker.R;

public final class HideLoadingTask implements Runnable {
    @Override
    public final void run() {
        ((LoadingView) this.activity._$_findCachedViewById(R.id.mb)).hide();
    }

    public HideLoadingTask(VideoFilterActivity activity) {
        this.activity = activity;
    }

   public final VideoFilterActivity activity;
}
