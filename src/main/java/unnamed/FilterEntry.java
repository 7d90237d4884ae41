/*
 * Adapts a FilterRenderer to GlTask, so the video renderer sizes and draws the frame through the
 * filter chain. Each call is handed straight on to the filter.
 */
package unnamed;

import java.nio.FloatBuffer;

/** A filter chain (FilterRenderer) as the video renderer's draw task. */
public final class FilterEntry implements GlTask {
    public final FilterRenderer filter;

    public FilterEntry(FilterRenderer filter) {
        this.filter = filter;
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The filter's ifNeedInit runs before the size is passed on, because a size change can
        // arrive before the first draw.
        filter.ifNeedInit();
        filter.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        filter.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
