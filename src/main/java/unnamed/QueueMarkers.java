/*
 * Two shared Marker constants, REMOVED_TASK and CLOSED_EMPTY, created once when the class is
 * loaded.
 */
package unnamed;

public final class QueueMarkers {

    public static final Marker REMOVED_TASK;

    public static final Marker CLOSED_EMPTY;

    static {
        REMOVED_TASK = new Marker("REMOVED_TASK");
        CLOSED_EMPTY = new Marker("CLOSED_EMPTY");
    }
}
