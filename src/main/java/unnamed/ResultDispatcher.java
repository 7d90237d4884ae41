/*
 * Passes a task's result to its owner's success listener. It reads and calls the listener while
 * holding the owner's lock, and does nothing if no listener is set.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class ResultDispatcher implements Runnable {
    public final Task task;
    public final OnCompleteListener owner;

    public ResultDispatcher(OnCompleteListener taskImpl, Task task) {
        this.owner = taskImpl;
        this.task = task;
    }

    public final void run() {
        synchronized (this.owner.lock) {
            OnSuccessListener listener = this.owner.listener;
            if (listener != null) {
                listener.onSuccess(this.task.getResult());
            }
        }
    }
}
