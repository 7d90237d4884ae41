package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Ignores the finished task and returns a completed task holding a new list of sources in
 * iteration order.
 */
public final class ListResultContinuation implements TaskContinuation {

	public final Collection sources;

	public ListResultContinuation(final Collection sources) {
		this.sources = sources;
	}

	@Override
	public final Object then(@NonNull Task2 task) {
		final ArrayList result = new ArrayList<>();
		// Null sources throws NullPointerException.
		result.addAll(this.sources);
		return TaskUtils.forResult(result);
	}
}
