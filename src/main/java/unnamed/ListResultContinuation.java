/*
 * Task continuation that ignores the finished task and returns an already completed task whose
 * result is a new list copied from the stored sources collection.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

public final class ListResultContinuation implements Continuation {

	public final Collection sources;

	public ListResultContinuation(final Collection sources) {
		this.sources = sources;
	}

	@Override
	public final Object then(@NonNull Task task) {
		final ArrayList result = new ArrayList<>();
		result.addAll(this.sources);
		return Tasks.forResult(result);
	}
}
