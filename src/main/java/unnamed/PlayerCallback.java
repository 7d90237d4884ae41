/*
 * Callback with two events: dismissal, and a visibility change that carries one boolean flag.
 */
package unnamed;

public interface PlayerCallback {
    void onDismiss();

    void onVisibilityChanged(boolean z);
}
