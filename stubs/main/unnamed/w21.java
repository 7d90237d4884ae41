package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the crash-report library's continuation (Firebase Crashlytics, not served) under
 * the short name BackgroundExecutor uses: it ends each submitted task's chain with no result, so
 * the next submission runs after it whether it succeeded or failed.
 */
public final class w21 implements Continuation<Object, Void> {
    public final BackgroundExecutor owner;

    public w21(BackgroundExecutor owner) {
        this.owner = owner;
    }

    @Override
    public Void then(Task<Object> task) {
        return null;
    }
}
