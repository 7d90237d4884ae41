/*
 * Lazy value computed from a supplied initializer the first time getValue is called. Several
 * threads may run the initializer at once, but compare-and-set lets only the first result into e,
 * and every caller then returns that stored value.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SafeLazy<T> implements Lazy<T>, Serializable {
    // Updates the field "e" through reflection, so that field keeps its name.
    public static final AtomicReferenceFieldUpdater<SafeLazy, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "e");
    public volatile Function0<? extends T> initializer;
    private volatile Object e;

    public SafeLazy(Function0<? extends T> initializer) {
        Intrinsics.f(initializer, "initializer");
        this.initializer = initializer;
        // UNINITIALIZED_VALUE.INSTANCE marks "not computed yet", so a null result can still be
        // cached.
        Object obj = (Object) UNINITIALIZED_VALUE.INSTANCE;
        this.e = obj;
    }

    @Override
    public T getValue() {
        T value = (T) this.e;
        if (value != (Object) UNINITIALIZED_VALUE.INSTANCE) {
            return value;
        }
        // Read once into a local, since a winning thread may null the field at any moment.
        Function0<? extends T> provider2 = this.initializer;
        if (provider2 != null) {
            T invoke = provider2.invoke();
            if (valueUpdater.compareAndSet(this, UNINITIALIZED_VALUE.INSTANCE, invoke)) {
                // Only the thread whose CAS succeeded drops the initializer and so releases what
                // it captured. A losing thread, or one that found the initializer already null,
                // falls through and reads the winner's value.
                this.initializer = null;
                return invoke;
            }
        }
        return (T) this.e;
    }

    @Override
    public String toString() {
        return this.e != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
