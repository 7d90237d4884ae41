package unnamed;

/**
 * Told when an image slot's renderer has its picture ready.
 */
public interface LayerCallback {
    void onReady(ReadyEvent event);
}
