/*
 * Supplies a GLSurfaceView with EGL contexts created against the shared context held in AdState,
 * and destroys them again when the view releases them.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {
   /**
    * Creates an OpenGL ES 2 context that shares objects with the shared context.
    */
   @Override
   public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
      Intrinsics.checkNotNullParameter(egl, "egl");
      Intrinsics.checkNotNullParameter(display, "display");
      Intrinsics.checkNotNullParameter(eglConfig, "eglConfig");
      AdState adState = AdState.INSTANCE;
      // EGL reads this list as key/value pairs up to EGL_NONE, so the terminator must stay last;
      // the single pair requests client version 2.
      int[] contextAttrs = new int[] {
              0x3098, // EGL_CONTEXT_CLIENT_VERSION
              2,
              EGL10.EGL_NONE
      };
      EGLContext context = egl.eglCreateContext(display, eglConfig, AdState.sharedContext, contextAttrs);
      Intrinsics.checkNotNullExpressionValue(context, "egl.eglCreateContext(\n  \u2026ist\n                    )");
      return context;
   }

   @Override
   public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
      Intrinsics.checkNotNullParameter(egl, "egl");
      Intrinsics.checkNotNullParameter(display, "display");
      Intrinsics.checkNotNullParameter(context, "context");
      // A failed destroy is only logged as a warning, and the method still returns normally.
      if (!egl.eglDestroyContext(display, context)) {
          Logger.warn("", "destroyContext fail");
      }
   }
}
