package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLContext;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

/**
 * The offscreen surface ImageFilterApplyer draws a picture through its filters into: GPUImage's
 * PixelBuffer, an EGL pbuffer current on the thread that made it (the shared context is not
 * used). Where the platform has no EGL (a host without a GPU) there is no surface: the renderer
 * still draws on that platform's GLES, and the picture read back is what it holds.
 */
public final class OffscreenPixelBuffer {
    public final int width;
    public final int height;
    public final String threadName = Thread.currentThread().getName();
    public GLSurfaceView.Renderer renderer;
    private final PixelBuffer buffer;

    public OffscreenPixelBuffer(EGLContext sharedContext, int width, int height) {
        this.width = width;
        this.height = height;
        PixelBuffer made;
        try {
            made = new PixelBuffer(width, height);
        } catch (LinkageError e) {
            made = null;
        }
        buffer = made;
    }

    /** Sets the renderer up for the surface's size; only on the thread that made the buffer. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        if (buffer != null) {
            buffer.setRenderer(renderer);
        } else if (!Thread.currentThread().getName().equals(threadName)) {
            Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
        } else {
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
        }
    }

    /** Draws a frame and reads it back. */
    public Bitmap getBitmap() {
        if (buffer != null) {
            return buffer.getBitmap();
        }
        // two frames, as GPUImage's buffer draws: the first runs the queued setup
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        IntBuffer pixels = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    public void destroy() {
        if (buffer != null) {
            buffer.destroy();
        }
    }
}
