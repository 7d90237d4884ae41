package unnamed;

import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The editor's playback engine. So far what LottieLayer uses: the state, and tasks run in order
 * on the player's own thread.
 */
public class Player {
    /**
     * LottieLayer reads the ordinals: Unknown, ReadyToPlay and Completed stop a layer's playback.
     */
    public enum PlayerState {
        Unknown,
        ReadyToPlay,
        Playing,
        Paused,
        Completed
    }

    public volatile PlayerState state = PlayerState.Unknown;

    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, tasks, runnable -> {
        Thread t = new Thread(runnable, "Player");
        t.setDaemon(true);
        return t;
    });

    /**
     * Runs task on the player's thread after the tasks queued before it; it is dropped when its
     * turn comes more than timeoutMs after this call.
     */
    public void execute(Runnable task, long timeoutMs) {
        long queuedAt = SystemClock.uptimeMillis();
        thread.execute(() -> {
            if (SystemClock.uptimeMillis() - queuedAt <= timeoutMs) {
                task.run();
            }
        });
    }

    /**
     * Runs action on the player's thread once the tasks queued so far are done.
     */
    public void onFinish(Runnable action) {
        thread.execute(action);
    }

    /**
     * Drops the queued tasks that have not started.
     */
    public void reset() {
        tasks.clear();
    }
}
