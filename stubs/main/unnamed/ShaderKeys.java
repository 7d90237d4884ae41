package unnamed;

/** Stand-in (see GPUImageNativeLibrary): the keys of the filter stages' shaders. */
public final class ShaderKeys {
    public static final int KEY_GPUImageLookUpFilterFragmentShader = 1;
    public static final int KEY_GPUCysFilterFragmentShader = 2;
    public static final int KEY_GPUCzoFilterFragmentShader = 3;
    public static final int KEY_GPUDacFilterFragmentShader = 4;
    public static final int KEY_GPUDakFilterFragmentShader = 5;
    public static final int KEY_GPUDalFilterFragmentShader = 6;
    public static final int KEY_GPUDanFilterFragmentShader = 7;
    public static final int KEY_GPUDbcFilterFragmentShader = 8;

    private ShaderKeys() {
    }
}
