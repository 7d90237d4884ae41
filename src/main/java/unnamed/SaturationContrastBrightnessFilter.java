/*
 * A GPU filter that feeds brightness, contrast and saturation values to its fragment shader as
 * float uniforms.
 */
package unnamed;

import android.opengl.GLES20;


/**
 * color filter
 */
public class SaturationContrastBrightnessFilter extends BaseFilter {
    /**
     * The no-argument constructor keeps these starting values; the other constructor takes them in
     * the order brightness, contrast, saturation.
     */
    public float brightness = 0.0f;
    public float contrast = 1.0f;
    public float saturation = 1.0f;

    public int saturationLocation;
    public int contrastLocation;
    public int brightnessLocation;
    public SaturationContrastBrightnessFilter() {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUCysFilterFragmentShader));
    }

    public SaturationContrastBrightnessFilter(float brightness, float contrast, float saturation) {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUCysFilterFragmentShader));
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
    }

    /**
     * Uniform locations are looked up once, after the program is linked. A name the shader lacks
     * yields -1, and OpenGL ignores uniform writes to -1.
     */
    @Override
    public void onInit() {
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programId, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
    }

    /**
     * The current field values are pushed on every call, so changing a field takes effect at the
     * next draw.
     */
    @Override
    public void applyUniforms() {
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }
}
