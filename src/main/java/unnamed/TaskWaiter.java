/*
 * Counts down a single-count latch when a task is canceled, fails or succeeds, so a thread waiting
 * on latch is released by whichever outcome comes first. Any later countDown on a latch already at
 * zero has no effect.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

public final class TaskWaiter implements OnCanceledListener, FailureCallback, OnSuccessListener {

    public final CountDownLatch latch;

    public TaskWaiter(CallableTask a) {
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onCanceled() {
        latch.countDown();
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object b) {
        this.latch.countDown();
    }
}
