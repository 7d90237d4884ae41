/*
 * Completion listener: onComplete signals success, and onError receives the failure's Throwable.
 */
package unnamed;

public interface Callback {

    void onComplete();

    void onError(Throwable e);

}
