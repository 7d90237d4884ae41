package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Stand-in for the crash-report library's continuation (Firebase Crashlytics, not served) under
 * the short name BackgroundExecutor uses: once the task before it has finished, however it
 * finished, it runs the submitted callable, whose result (or task) becomes the new task's.
 */
public final class v21 implements Continuation<Object, Object> {
    public final BackgroundExecutor owner;
    public final Callable<?> callable;

    public v21(BackgroundExecutor owner, Callable<?> callable) {
        this.owner = owner;
        this.callable = callable;
    }

    @Override
    public Object then(Task<Object> previous) throws Exception {
        return callable.call();
    }
}
