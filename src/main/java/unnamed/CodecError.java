package unnamed;

/**
 * A failure reported by a decoder to its listener.
 */
public class CodecError extends RuntimeException {
}
