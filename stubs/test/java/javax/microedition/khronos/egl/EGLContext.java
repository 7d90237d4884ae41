/*
 * Stand-in for the host, which has no EGL (the GPU is a device): the platform's EGLContext, whose
 * loading makes its EGL, the native library's (EGLImpl), and fails on the host, so not even EGL10's
 * constants (EGL_NO_CONTEXT...) could be read. This one loads without it; getEGL() fails as the
 * platform's does where EGL can't be loaded, so the app's callers still find no EGL and take
 * their way without one (GLTextureView, GpuTestView, OffscreenPixelBuffer). On the tests'
 * classpath before the platform's classes (Robolectric leaves javax.* to it).
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        throw new UnsatisfiedLinkError("no EGL on this host");
    }

    public abstract GL getGL();
}
