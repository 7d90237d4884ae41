/*
 * Provides two shared executors. MAIN_EXECUTOR posts each runnable to a zzb handler on the main
 * looper, so work runs later on the UI thread and never inline. BACKGROUND_EXECUTOR is a shared
 * BackgroundExecutor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.tasks.zzb;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_EXECUTOR =
            new TaskExecutors.MainThreadExecutor();

    public static final Executor BACKGROUND_EXECUTOR =
            new BackgroundExecutor();

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new zzb(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable runnable) {
            // Posting queues the runnable even when called from the main thread, so it runs after
            // the current message finishes.
            this.handler.post(runnable);
        }
    }
}
