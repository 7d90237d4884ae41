/*
 * Event callback, annotated to be called on a worker thread.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

public interface EventListener2 {
    @WorkerThread
    void onEvent(String category, String action, Bundle label, long value);
}
