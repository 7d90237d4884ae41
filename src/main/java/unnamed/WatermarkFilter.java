/*
 * Uploads the watermark bitmap to a GL texture on the first draw, then on each draw binds the
 * output frame buffer and draws that texture with a 2D texture program onto the quad in
 * vertexBuffer. outputFrameBuffer and vertexBuffer are set from outside and must be in place
 * before draw runs; the texture id is kept for later draws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

import org.renrerix.gl.GLSize;

/**
 * Draws the watermark bitmap over the engine's output frame, on the quad the engine puts in
 * vertexBuffer.
 */
public class WatermarkFilter {
    public FrameBuffer outputFrameBuffer;
    public GLSize scalingSize;
    public FloatBuffer vertexBuffer;
    public final Bitmap watermark;
    public final boolean isText;

    private final ShaderProgram program = new ShaderProgram(ShaderProgram.Type.TEXTURE_2D);
    // bitmap rows run top-down: the quad's bottom corners take the last row
    private final FloatBuffer texCoords = FloatBufferUtils.createFloatBuffer(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    private int textureId;

    public WatermarkFilter(Bitmap watermark, boolean isText) {
        this.watermark = watermark;
        this.isText = isText;
    }

    public FrameBuffer getFrameBuffer() {
        return outputFrameBuffer;
    }

    public void draw() {
        // A texture id of 0 means none yet, since GL never hands out 0, so the upload happens once
        // and later draws reuse it.
        if (textureId == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            textureId = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, watermark, 0);
        }
        outputFrameBuffer.bind();
        program.draw(textureId, texCoords, vertexBuffer);
    }
}
