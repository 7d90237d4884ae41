/*
 * Stand-in for the host, which has no EGL (see javax.microedition.khronos.egl.EGLContext): the
 * platform's context handle, which EGL10 makes for EGL_NO_CONTEXT; the platform's makes a GL of
 * the native library with it, which the host lacks, so this one has none.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return null;
    }
}
