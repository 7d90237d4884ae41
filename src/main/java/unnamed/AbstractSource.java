/*
 * Abstract base for RxJava observable sources that adds no members of its own.
 */
package unnamed;

import io.reactivex.ObservableSource;

public abstract class AbstractSource<T> implements ObservableSource<T> {
}
