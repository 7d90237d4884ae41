package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * A stage that draws with a second texture (a look-up table, an overlay) on GPUImage's two-input
 * filter: the bitmap given to setBitmap is loaded into secondTexture on the GL thread and bound
 * to texture unit 3 for each draw.
 */
public class BaseGpuFilter extends GPUImageTwoInputFilter {
    public int program;
    public int secondTexture = OpenGlUtils.NO_TEXTURE;
    public int secondTextureLocation;
    public Bitmap bitmap;

    public BaseGpuFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        program = getProgram();
        secondTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture2");
    }

    @Override
    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        if (!CommonUtils.isValidBitmap(bitmap)) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isValidBitmap(bitmap)) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    secondTexture = CommonUtils.loadTexture(bitmap, secondTexture, false);
                }
            }
        });
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        GLES20.glUniform1i(secondTextureLocation, 3);
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    /** Frees the program and the second texture; both are made again before the next draw. */
    public void release() {
        if (secondTexture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{secondTexture}, 0);
            secondTexture = OpenGlUtils.NO_TEXTURE;
        }
        if (isInitialized()) {
            destroy();
        }
        setBitmap(bitmap);
    }
}
