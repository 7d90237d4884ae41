package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A thread of its own with a handler on it: execute queues a task there, release ends the thread
 * once the tasks already queued have run.
 */
public class Handler2 {
    private final HandlerThread thread = new HandlerThread("Handler2");
    public final Handler handler;

    public Handler2() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public void release() {
        thread.quitSafely();
    }
}
