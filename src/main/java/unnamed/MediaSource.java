package unnamed;

/**
 * Where a decoder reads its samples from.
 */
public interface MediaSource {
    void release();
}
