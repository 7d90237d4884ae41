package unnamed;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * Produces the follow-up task for the result of a finished task.
 */
public interface SuccessTaskContinuation<TResult, TContinuationResult> {
	/**
	 * Must return a non-null task; may throw JSONException while building it.
	 */
	@NonNull
	Task<TContinuationResult> continueWith(TResult result) throws JSONException;
}
