/*
 * Adapts an animator update callback into a start callback: each onUpdate call forwards to
 * callback.onStart, passing the stored host animator.
 */
package unnamed;

public final class CallbackAdapter implements AnimatorCompat.AnimatorImpl.UpdateCallback {

    public final AnimatorCompat host;
    public final AnimatorCompat.StartCallback callback;

    public CallbackAdapter(AnimatorCompat host, AnimatorCompat.StartCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onUpdate() {
        callback.onStart(host);
    }
}
