/*
 * Filter built from a fragment shader that the native library returns by key.
 */
package unnamed;


public class GpuDarkFilter extends BaseFilter {

    public GpuDarkFilter() {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUDakFilterFragmentShader));
    }
}
