/*
 * A lazy value without locking: the first getValue runs the initializer once, stores the result
 * and drops the initializer.
 */
package unnamed;

import java.io.Serializable;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class UnsafeLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    /**
     * The UNINITIALIZED_VALUE sentinel tells "not computed yet" apart from a computed null.
     */
    public Object value;

    public UnsafeLazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public T getValue() {
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0<? extends T> initializer = this.initializer;
            Intrinsics.checkNotNull(initializer);
            this.value = initializer.invoke();
            // Dropping the initializer frees whatever it holds. Because the value no longer equals
            // the sentinel, it never runs again.
            this.initializer = null;
        }

        return (T) this.value;
    }

    @Override
    public String toString() {
        // Reading toString does not trigger initialisation.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
