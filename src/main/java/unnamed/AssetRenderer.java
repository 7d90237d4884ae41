package unnamed;

/**
 * Renders a template's assets for the engine: moved to each frame time before the template is
 * drawn, told when the frame is done.
 */
public interface AssetRenderer {
    void update(long frameTimeNs);

    void endDraw();

    void destory();

    void setRenderEnabled(boolean enabled);
}
