/*
 * Suspending consumer of values; emit takes each value together with a Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface Emitter<T> {
    Object emit(T b, Continuation<? super UnitValue> continuation);
}
