package unnamed;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

/**
 * The contrast stage (FilterRenderer sets mix to 1 - contrast): the frame blended over itself with
 * GPUImage's overlay shader. That shader has no mix uniform (location -1), so it blends in full.
 */
public class OverlayBlendFilter extends TwoInputFilter {
    public float mix = 1.0F;
    public int mixLocation;

    public OverlayBlendFilter() {
        super(GPUImageOverlayBlendFilter.OVERLAY_BLEND_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mixLocation = GLES20.glGetUniformLocation(program, "u_Mix");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(mixLocation, mix);
    }

    @Override
    public void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }
}
