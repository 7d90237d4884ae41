/*
 * Holds completion listeners for a Task and runs each one once, in insertion order, on
 * notifyListeners. The draining flag lets only one thread drain at a time. Listeners are polled
 * under the lock but invoked outside it, so a listener may add further listeners, which the same
 * drain loop then runs.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class TaskListenerQueue<TResult> {
    @GuardedBy("mLock")
    public Queue<OnCompleteListener2<TResult>> listeners;
    @GuardedBy("mLock")
    public boolean draining;
    public final Object lock;

    public TaskListenerQueue() {
        this.lock = new Object();
    }

    public final void addListener(@NonNull OnCompleteListener2<TResult> onCompleteListener2) {
        synchronized (this.lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque();
            }

            this.listeners.add(onCompleteListener2);
        }
    }

    public final void notifyListeners(@NonNull Task<TResult> task) {
        synchronized (this.lock) {
            // With no queue yet, or another thread already draining, the call returns at once; the
            // active drainer runs whatever is queued before it finds the queue empty.
            if (this.listeners != null && !this.draining) {
                this.draining = true;
            } else {
                return;
            }
        }

        while (true) {
            OnCompleteListener2 poll = null;
            synchronized (this.lock) {
                poll = this.listeners.poll();
                // draining is cleared under the same lock that saw the empty queue, so a listener
                // added after this point waits for the next notifyListeners call.
                if (poll == null) {
                    this.draining = false;
                    return;
                }
            }
            poll.onComplete(task);
        }
    }
}
