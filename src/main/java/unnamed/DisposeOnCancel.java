/*
 * Task that disposes the wrapped DisposableHandle when it is given an error.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

public final class DisposeOnCancel extends BaseTask {
    public final DisposableHandle handle;

    public DisposeOnCancel(DisposableHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onError(Throwable th) {
        // Disposes without looking at the throwable.
        this.handle.dispose();
    }

    /**
     * Disposes the same way as onError, and returns UnitValue.INSTANCE whatever the argument.
     */
    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        this.handle.dispose();
        return UnitValue.INSTANCE;
    }

    @Override
    public java.lang.String toString() {
        // Reads as DisposeOnCancel[...] with the handle's own toString inside the brackets.
        return new StringBuilder("DisposeOnCancel[").append(this.handle).append(']').toString();
    }
}
