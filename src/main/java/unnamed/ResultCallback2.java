/*
 * Callback for a typed result, or a failure that returns a boolean.
 */
package unnamed;

public interface ResultCallback2<T> {
    void onSuccess(T result);

    boolean onFailure(Throwable throwable);
}
