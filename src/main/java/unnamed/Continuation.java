package unnamed;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

/**
 * Represents a continuation for a {@link TaskResult}.
 *
 * @param <TResult>         The result type of this {@link TaskResult}
 * @param <TContinuationResult> The result type of the {@link Continuation}
 */
public interface Continuation<TResult, TContinuationResult> {

    /**
     * Receives the whole TaskResult and may throw any checked Exception. The value returned
     * becomes the continuation's result.
     */
    TContinuationResult then(@NonNull Task<TResult> task) throws Exception;
}
