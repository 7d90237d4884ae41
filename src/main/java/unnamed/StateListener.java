/*
 * Callback that receives a boolean enabled state each time it changes.
 */
package unnamed;

public interface StateListener {
	void onStateChanged(boolean isEnabled);
}
