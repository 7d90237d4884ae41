package unnamed;

import android.opengl.GLES20;

/** Sets the adjustment stage's blend mode uniform; runs on the GL thread (runOnDraw). */
public final class BlendModeUpdate implements Runnable {
    public final AdjustFilter filter;
    public final int mode;

    public BlendModeUpdate(AdjustFilter filter, int mode) {
        this.filter = filter;
        this.mode = mode;
    }

    @Override
    public void run() {
        GLES20.glUniform1i(filter.blendModeLocation, mode);
    }
}
