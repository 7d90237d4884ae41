/*
 * Uploads one 4x4 float matrix, untransposed from offset 0, to a uniform, which needs a current GL
 * context; the item decoration argument is not kept.
 */
package unnamed;

import android.opengl.GLES20;

public class UniformMatrixRunnable implements Runnable {

    public final int location;
    public final float[] matrix;

    public UniformMatrixRunnable(SpacingItemDecoration itemDecoration, int location, float[] matrix) {
        this.location = location;
        this.matrix = matrix;
    }

    @Override
    public void run() {
        GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }
}
