/*
 * Holds the adjustment values of one filter stage and, once the stage's GL program is built, looks
 * up one uniform location for each value by name. The values are plain public fields that callers
 * set directly. Each one sits beside the location it would be written to.
 */
package unnamed;

import android.opengl.GLES20;

/**
 * The adjustment stage (saturation, brightness, exposure, tones, vignette, grain...). FilterRenderer
 * sets every value to its neutral one and uses the stage as the pass-through stage of an empty
 * chain; its shader is GPUImage's pass-through one, whose uniforms these are not (locations -1).
 */
public class AdjustFilter extends BaseFilter {
    /**
     * Scaling values (saturation, brightness, exposure, gamma, highlights) start at 1.0, and
     * offset values (hue, shadows, tint, temperature, vignette, fade, grain, sharpness) start at
     * 0, so a new stage changes nothing.
     */
    public float saturation = 1.0F;
    public float brightness = 1.0F;
    public float hue;
    public float exposure = 1.0F;
    public float gamma = 1.0F;
    public float shadows;
    public float highlights = 1.0F;
    public float tint;
    public float temperature;
    /**
     * The only default that is neither 0 nor 1.
     */
    public float vignetteRadius = 2.3F;
    public float vignette;
    public int toneMode;
    public float fade;
    public int blendMode;
    public float grain;
    public float sharpness;
    /**
     * Set only by onInit; until then every location is 0.
     */
    public int saturationLocation;
    public int brightnessLocation;
    public int hueLocation;
    public int exposureLocation;
    public int gammaLocation;
    public int shadowsLocation;
    public int highlightsLocation;
    public int tintLocation;
    public int temperatureLocation;
    public int vignetteRadiusLocation;
    public int vignetteLocation;
    public int toneModeLocation;
    public int fadeLocation;
    public int blendModeLocation;
    public int grainLocation;
    public int sharpnessLocation;

    public AdjustFilter() {
        // Builds the stage on the pass-through fragment shader, so the adjustment values never
        // reach what is drawn.
        super(NO_FILTER_FRAGMENT_SHADER);
    }

    /**
     * Needs the program already linked and its context current on the calling thread. GL ignores
     * uniform writes to location -1, so a lookup that finds no uniform leaves later writes with no
     * effect.
     */
    @Override
    public void onInit() {
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
        hueLocation = GLES20.glGetUniformLocation(programId, "u_Hue");
        exposureLocation = GLES20.glGetUniformLocation(programId, "u_Exposure");
        gammaLocation = GLES20.glGetUniformLocation(programId, "u_Gamma");
        shadowsLocation = GLES20.glGetUniformLocation(programId, "u_Shadows");
        highlightsLocation = GLES20.glGetUniformLocation(programId, "u_Highlights");
        tintLocation = GLES20.glGetUniformLocation(programId, "u_Tint");
        temperatureLocation = GLES20.glGetUniformLocation(programId, "u_Temperature");
        vignetteRadiusLocation = GLES20.glGetUniformLocation(programId, "u_VignetteRadius");
        vignetteLocation = GLES20.glGetUniformLocation(programId, "u_Vignette");
        toneModeLocation = GLES20.glGetUniformLocation(programId, "u_ToneMode");
        fadeLocation = GLES20.glGetUniformLocation(programId, "u_Fade");
        blendModeLocation = GLES20.glGetUniformLocation(programId, "u_BlendMode");
        grainLocation = GLES20.glGetUniformLocation(programId, "u_Grain");
        sharpnessLocation = GLES20.glGetUniformLocation(programId, "u_Sharpness");
    }
}
