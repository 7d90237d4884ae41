/*
 * Runnable bound to an EditActivity; when run, it finds the cached view with id R.id.mb, casts it
 * to LoadingView and calls show() on it.
 */
package unnamed;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.LoadingView;

import videostory.template.animatedstorymaker.R;

public final class LoadingDismissRunnable implements Runnable {
    public final EditActivity activity;

    public LoadingDismissRunnable(EditActivity editActivity) {
        super();
        activity = editActivity;
    }

    @Override
    public final void run() {
        ((LoadingView) activity._$_findCachedViewById(R.id.mb)).show();
    }
}
