/*
 * Runnable that shows the LoadingView with id mb in the given VideoFilterActivity. The view is
 * looked up through the activity's cached-view finder at the moment run is called.
 */
package unnamed;

import com.jalralin.collagemaker.activity.VideoFilterActivity;
import com.jalralin.collagemaker.widget.LoadingView;

import videostory.template.animatedstorymaker.R;

public final class LoadingViewRunnable implements Runnable {
  public final VideoFilterActivity activity;

  @Override
  public final void run() {
    ((LoadingView) activity._$_findCachedViewById(R.id.mb)).show();
  }

  public LoadingViewRunnable(VideoFilterActivity videoFilterActivity) {
    this.activity = videoFilterActivity;
  }
}
