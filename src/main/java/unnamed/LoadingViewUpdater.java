/*
 * Runnable that pushes a loading state and an enabled flag into the edit activity's LoadingView
 * with id R.id.mb.
 */
package unnamed;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.LoadingView;

import videostory.template.animatedstorymaker.R;

public final class LoadingViewUpdater implements Runnable {
    public final EditActivity activity;
    public final int state;
    public final boolean enabled;
    
    public LoadingViewUpdater(final EditActivity activity, final int state, final boolean enabled) {
        this.activity = activity;
        this.state = state;
        this.enabled = enabled;
    }
    
    /**
     * Touches a view, so it has to run on the activity's main thread.
     */
    @Override
    public final void run() {
        ((LoadingView)this.activity._$_findCachedViewById(R.id.mb)).setLoadingState(this.state, this.enabled);
    }
}
