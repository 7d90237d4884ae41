/*
 * Filter built from a native-library fragment shader; it feeds one float, intensity, into the
 * shader's u_Intensity uniform.
 */
package unnamed;

import android.opengl.GLES20;


public class DbcFilter extends BaseFilter {
    public int intensityLocation;
    /**
     * Uploaded on every draw, so a new value shows on the next frame.
     */
    public float intensity;
    
    public DbcFilter(final float intensity) {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUDbcFilterFragmentShader));
        this.intensity = intensity;
    }
    
    @Override
    public void onInit() {
        this.intensityLocation = GLES20.glGetUniformLocation(this.programId, "u_Intensity");
    }
    
    @Override
    public void onDraw() {
        GLES20.glUniform1f(this.intensityLocation, this.intensity);
    }
}
