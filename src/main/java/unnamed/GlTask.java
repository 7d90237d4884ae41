package unnamed;

import java.nio.FloatBuffer;

/** What the video renderer draws each frame through (FilterEntry: a filter chain); GL thread. */
public interface GlTask {
    void onOutputSizeChanged(int width, int height);

    void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);
}
