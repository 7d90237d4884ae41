package unnamed;

/**
 * Told by MediaCodecDecoder about what it decodes. Each method does nothing unless overridden.
 */
public interface TextureFrameListener {
    default void onFormatChanged(AVMediaFormat format) {
    }

    /**
     * A decoded sample, at timeUs on the source's timeline. Its buffer belongs to the codec and
     * is reused once this returns.
     */
    default void onFrameRendered(long timeUs, SampleBuffer sample) {
    }

    default void onError(CodecError error) {
    }
}
