/*
 * Orders FutureTasks for a TaskExecutor queue: high-priority tasks first, then by a process-wide
 * submission index. Failures are logged under the task's tag before being recorded.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask<V> extends FutureTask<V> implements Comparable {
    /**
     * Taken from a shared counter at construction, so later tasks get larger indices and sort
     * after earlier ones of equal priority.
     */
    public final long index = TaskExecutor.nextTaskIndex.getAndIncrement();

    public final boolean highPriority;
    public final TaskExecutor owner;

    public final String tag;

    public PriorityTask(final TaskExecutor executor, Callable callable, boolean highPriority) {
        super(callable);
        this.owner = executor;
        this.tag = "Task exception on worker thread";
        this.highPriority = highPriority;
        // At Long.MAX_VALUE the counter can wrap, so ordering would break; this only logs it.
        if (this.index == 9223372036854775807L) {
            executor.context.logger().error.log("Tasks index overflow");
        }

    }

    public PriorityTask(final TaskExecutor executor, Runnable runnable, boolean highPriority, String tag) {
        // Runnable tasks complete with a null result.
        super(runnable, (V)null);
        this.owner = executor;
        this.tag = tag;
        this.highPriority = highPriority;
        if (this.index == 9223372036854775807L) {
            executor.context.logger().error.log("Tasks index overflow");
        }

    }

    // High-priority tasks come first, then tasks in submission order.
    @Override
    public final int compareTo(@NonNull Object o) {
        // Throws ClassCastException if compared with anything other than a PriorityTask.
        PriorityTask other = (PriorityTask) o;

        if (this.highPriority != other.highPriority) {
            // Example: a high-priority task with index 9 sorts before a normal one with index 2;
            // two normal tasks with indices 2 and 9 keep that order.
            return this.highPriority ? -1 : 1;
        } else {
            if (this.index < other.index) {
                return -1;
            } else if (this.index > other.index) {
                return 1;
            } else {
                this.owner.context.logger().warn.log("Two tasks share the same index. index", this.index);
                return 0;
            }
        }
    }

    @Override
    public final void setException(Throwable t) {
        // Logs with the tag given at construction, or the fixed worker-thread message for Callable
        // tasks.
        this.owner.context.logger().error.log(this.tag, t);
        super.setException(t);
    }
}
