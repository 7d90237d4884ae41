/*
 * Computes a value on the first getValue call and caches it, holding a lock during the computation
 * so that concurrent callers all receive one shared result.
 */
package unnamed;

import java.io.Serializable;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public volatile Object _value;
    public Function0<? extends T> initializer;
    public final Object lock;

    /**
     * The lock is always this instance, whatever obj and mask are.
     */
    public SynchronizedLazy(Function0<? extends T> initializer, Object obj, int mask) {
        if ((mask & 2) != 0) {
            obj = null;
        }
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        // UNINITIALIZED_VALUE marks the not-yet-computed state, so null can still be a valid
        // cached result.
        this._value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;
    }

    // Double-checked locking: the initializer runs at most once and is released afterwards.
    @Override
    public T getValue() {
        T t;
        T t2 = (T) this._value;
        UNINITIALIZED_VALUE uninitializedValue = UNINITIALIZED_VALUE.INSTANCE;
        // On the fast path, the volatile read returns an already published value without locking.
        if (t2 != uninitializedValue) {
            return t2;
        }
        synchronized (this.lock) {
            t = (T) this._value;
            // The value is checked again under the lock, because another thread may have run the
            // initializer between the first read and acquiring the lock.
            if (t == uninitializedValue) {
                Function0<? extends T> function0 = this.initializer;
                Intrinsics.checkNotNull(function0);
                t = function0.invoke();
                this._value = t;
                this.initializer = null;
            }
        }
        return t;
    }

    @Override
    public String toString() {
        // The sentinel is checked first, so toString never triggers the computation.
        return this._value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
