/*
 * Listener for start, stop, pause and resume events and keyed results.
 */
package unnamed;

public interface EventCallbacks {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onResult(String key, String param1, String param2);
}
