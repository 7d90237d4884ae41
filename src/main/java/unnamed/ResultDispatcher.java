package unnamed;

public final class ResultDispatcher implements Runnable {
    public final Task task;
    public final SuccessListenerHolder owner;

    public ResultDispatcher(SuccessListenerHolder taskImpl, Task task) {
        this.owner = taskImpl;
        this.task = task;
    }

    public final void run() {
        // The listener is read and called while holding the owner's lock. If no listener is set,
        // the result is never requested.
        synchronized (this.owner.lock) {
            OnSuccessListener listener = this.owner.listener;
            if (listener != null) {
                listener.onSuccess(this.task.getResult());
            }
        }
    }
}
