/*
 * Uploads a packed RGB color to the renderer's color uniform as three floats from 0 to 1. GLES20
 * calls need a current GL context, so run must execute on the thread that owns it.
 */
package unnamed;

import android.opengl.GLES20;

public class ColorUniformSetter implements Runnable {
    public final Renderer renderer;
    public final int color;

    public ColorUniformSetter(Renderer renderer, int color) {
        this.renderer = renderer;
        this.color = color;
    }

    @Override
    public void run() {
        // Alpha bits are ignored. For example, 0xFF8000 gives red 255/255 = 1.0, green 128/255 ≈
        // 0.502 and blue 0.0.
        GLES20.glUniform3f(renderer.colorLocation, ((float)((color >> 16) & 0xff)) / 255.0f,
                ((float)((color >> 8) & 0xff)) / 255.0f, ((float)((color) & 0xff)) / 255.0f);

    }
}
