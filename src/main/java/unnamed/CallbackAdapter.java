package unnamed;

public final class CallbackAdapter implements AnimatorImpl.Dispatcher.UpdateCallback {

    public final AnimatorImpl host;
    public final AnimatorImpl.StartCallback callback;

    public CallbackAdapter(AnimatorImpl host, AnimatorImpl.StartCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onUpdate() {
        callback.onStart(host);
    }
}
