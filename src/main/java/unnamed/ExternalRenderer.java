package unnamed;

/**
 * Paints over the engine's finished frame, in its output framebuffer.
 */
public interface ExternalRenderer {
    void onDraw(FrameBuffer output, long frameTimeNs);
}
