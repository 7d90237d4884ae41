package org.renrerix.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import unnamed.AdState;

/**
 * The editor's canvas: a TextureView whose surface an OpenGL ES 2 context draws into. The context
 * belongs to the thread that renders (the player's): makeCurrent creates it on first use, current
 * on a 1x1 offscreen surface until the view's surface exists, then on the view's surface;
 * swapBuffers shows what was drawn. Where the platform has no EGL (a host without a GPU), the
 * context is never made and the GL calls run without one.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /** Told on the main thread when the surface comes, changes size or goes. */
    public interface SurfaceListener {
        void onSurfaceChanged(int width, int height);
    }

    private GLSurfaceView.EGLContextFactory contextFactory;
    private SurfaceListener surfaceListener;
    private volatile SurfaceTexture surfaceTexture;
    private volatile int surfaceWidth;
    private volatile int surfaceHeight;

    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface offscreenSurface;
    private EGLSurface windowSurface;
    private SurfaceTexture windowTexture;
    private boolean eglMissing;

    public GLTextureView(Context context) {
        super(context);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        this.contextFactory = factory;
    }

    public void setSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    /** True while the view's surface exists, so what is drawn can be shown. */
    public boolean hasSurface() {
        return surfaceTexture != null;
    }

    /**
     * Makes this view's context current on the calling thread, on the view's surface when it
     * exists. False where no context could be made.
     */
    public boolean makeCurrent() {
        if (!createContext()) {
            return false;
        }
        synchronized (this) {
            SurfaceTexture texture = surfaceTexture;
            if (texture != windowTexture) {
                destroyWindowSurface();
                if (texture != null) {
                    windowSurface = egl.eglCreateWindowSurface(display, config, texture, null);
                    windowTexture = texture;
                }
            }
        }
        EGLSurface target = windowSurface != null && windowSurface != EGL10.EGL_NO_SURFACE ? windowSurface : offscreenSurface;
        return egl.eglMakeCurrent(display, target, target, context);
    }

    /** Shows the frame drawn since makeCurrent, when the view's surface exists. */
    public void swapBuffers() {
        if (windowSurface != null && windowSurface != EGL10.EGL_NO_SURFACE) {
            egl.eglSwapBuffers(display, windowSurface);
        }
    }

    /** Drops the context and surfaces; call on the thread that rendered. */
    public void releaseContext() {
        if (context == null) {
            return;
        }
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        destroyWindowSurface();
        egl.eglDestroySurface(display, offscreenSurface);
        if (contextFactory != null) {
            contextFactory.destroyContext(egl, display, context);
        } else {
            egl.eglDestroyContext(display, context);
        }
        egl.eglTerminate(display);
        context = null;
    }

    private boolean createContext() {
        if (context != null) {
            return true;
        }
        if (eglMissing) {
            return false;
        }
        try {
            egl = (EGL10) EGLContext.getEGL();
        } catch (LinkageError e) {
            // no EGL on this platform (a host without a GPU)
            eglMissing = true;
            return false;
        }
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT | EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
        config = configs[0];
        if (AdState.sharedContext == null) {
            AdState.sharedContext = EGL10.EGL_NO_CONTEXT;
        }
        if (contextFactory != null) {
            context = contextFactory.createContext(egl, display, config);
        } else {
            context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[]{0x3098 /* EGL_CONTEXT_CLIENT_VERSION */, 2, EGL10.EGL_NONE});
        }
        offscreenSurface = egl.eglCreatePbufferSurface(display, config,
                new int[]{EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
        return true;
    }

    private synchronized void destroyWindowSurface() {
        if (windowSurface != null && windowSurface != EGL10.EGL_NO_SURFACE) {
            egl.eglDestroySurface(display, windowSurface);
        }
        // a surface the view gave up is released once nothing draws into it
        if (windowTexture != null && windowTexture != surfaceTexture) {
            windowTexture.release();
        }
        windowSurface = null;
        windowTexture = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        onSurfaceTextureSizeChanged(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean unused;
        synchronized (this) {
            surfaceTexture = null;
            unused = surface != windowTexture;
        }
        if (surfaceListener != null) {
            surfaceListener.onSurfaceChanged(0, 0);
        }
        // the rendering thread destroys its window surface at its next makeCurrent; a surface it
        // never drew into is released by the view
        return unused;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
