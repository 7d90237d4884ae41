/*
 * Filter built from the shader string that GPUImageNativeLibrary.a returns for its fragment shader
 * key.
 */
package unnamed;


public class GpuDacFilter extends BaseFilter {
    public GpuDacFilter() {
        super(GPUImageNativeLibrary.a(ShaderKeys.KEY_GPUDacFilterFragmentShader));
    }
}
