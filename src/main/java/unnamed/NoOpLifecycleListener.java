package unnamed;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * A {@link LifecycleListener} that does nothing on lifecycle events.
 */
public class NoOpLifecycleListener implements LifecycleListener {

    /**
     * Intentionally empty, as are onStart and onStop.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
