/*
 * GPU filter built from a native shader; it looks up u_Saturation once at init and sets it to 0.0
 * on each draw.
 */
package unnamed;

import android.opengl.GLES20;


public class SaturationFilter extends BaseFilter {

    public int saturationLocation;
    public SaturationFilter() {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUDanFilterFragmentShader));
    }

    @Override
    public void onInit() {
        // OpenGL returns -1 for an absent uniform, and setting location -1 is silently ignored.
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
    }

    @Override
    public void onDraw() {
        GLES20.glUniform1f(saturationLocation, 0.0f);
    }

}
