/*
 * Cancels the wrapped Future without interrupting its thread, both when told of an error and when
 * invoked as a callback with a Throwable.
 */
package unnamed;

import java.util.concurrent.Future;
import kotlin.Unit;

public final class CancelFutureHandler extends BaseTask{
    public final Future<?> future;

    public CancelFutureHandler(Future<?> future) {
        this.future = future;
    }

    @Override
    public void onError(Throwable cause) {
        // Passing false lets a task that is already running finish instead of being interrupted.
        future.cancel(false);
    }

    @Override
    public Object invoke(Object o) {
        Throwable cause = (Throwable) o;
        future.cancel(false);
        return Unit.INSTANCE;
    }

    public String toString() {
        return "CancelFutureOnCancel[" + future + ']';
    }
}
