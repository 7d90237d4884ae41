package unnamed;

import android.opengl.GLES20;

/**
 * A stage that blends the frame with a texture it is handed for each draw (secondTextureId, made
 * ready by the chain before it draws) instead of a bitmap of its own.
 */
public class TwoInputFilter extends BaseGpuFilter {
    public int secondTextureId = -1;
    public boolean secondTextureReady;

    public TwoInputFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        if (secondTextureReady) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTextureId);
            GLES20.glUniform1i(secondTextureLocation, 3);
        }
    }
}
