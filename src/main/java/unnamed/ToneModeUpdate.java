package unnamed;

import android.opengl.GLES20;

/** Sets the adjustment stage's tone mode uniform; runs on the GL thread (runOnDraw). */
public final class ToneModeUpdate implements Runnable {
    public final AdjustFilter filter;
    public final int mode;

    public ToneModeUpdate(AdjustFilter filter, int mode) {
        this.filter = filter;
        this.mode = mode;
    }

    @Override
    public void run() {
        GLES20.glUniform1i(filter.toneModeLocation, mode);
    }
}
