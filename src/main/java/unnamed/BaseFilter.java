package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A stage of the app's filter chain on GPUImage's filter: GPUImage's vertex shader with the
 * stage's fragment shader. GPUImage builds the program (programId); the stage looks its uniforms
 * up in onInit and sets them before each draw in onDraw, applyUniforms or onDrawArraysPre.
 */
public class BaseFilter extends GPUImageFilter {
    public int programId;

    public BaseFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    @Override
    public void ifNeedInit() {
        if (!isInitialized()) {
            // GPUImage's own onInit builds the program; the stage's onInit then finds its uniforms
            super.onInit();
            programId = getProgram();
            onInit();
            onInitialized();
        }
    }

    @Override
    public void onInit() {
    }

    public void onDraw() {
    }

    public void applyUniforms() {
    }

    @Override
    protected void onDrawArraysPre() {
        onDraw();
        applyUniforms();
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    @Override
    public void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }

    /** Frees the stage's program; it is built again before its next draw. */
    public void release() {
        if (isInitialized()) {
            destroy();
        }
    }
}
