/*
 * Four shared sentinel objects, each built once from its own name, used as channel state markers.
 */
package unnamed;

public final class ChannelState {
    public static final Marker EMPTY = new Marker("EMPTY");
    public static final Marker OFFER_SUCCESS = new Marker("OFFER_SUCCESS");
    public static final Marker OFFER_FAILED = new Marker("OFFER_FAILED");
    public static final Marker POLL_FAILED = new Marker("POLL_FAILED");
}
