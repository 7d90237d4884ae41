package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.os.Handler
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

/**
 * Tests the GPU for the filters: draws [renderCount] frames with OpenGL ES 2, then sends the GPU's
 * renderer name to [resultHandler] (message [MainHandler.MSG_GPU_TESTED]). Where the system has no
 * EGL to render with, the verdict is [NO_GPU] at once.
 */
class GpuTestView(context: Context) : GLSurfaceView(context) {
    var resultHandler: Handler? = null
    var renderCount = 0

    init {
        setEGLContextClientVersion(2)
        setRenderer(object : Renderer {
            private var frames = 0

            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
                GLES20.glViewport(0, 0, width, height)
            }

            override fun onDrawFrame(gl: GL10?) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                frames++
                if (frames < renderCount) {
                    requestRender()
                } else if (frames == renderCount) {
                    resultHandler?.obtainMessage(MainHandler.MSG_GPU_TESTED, GLES20.glGetString(GLES20.GL_RENDERER))?.sendToTarget()
                }
            }
        })
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    override fun requestRender() {
        if (hasEgl()) {
            super.requestRender()
        } else {
            resultHandler?.obtainMessage(MainHandler.MSG_GPU_TESTED, NO_GPU)?.sendToTarget()
        }
    }

    companion object {
        const val NO_GPU = "none"

        /** False where the system's EGL (native) can't be loaded. */
        private fun hasEgl(): Boolean = try {
            EGLContext.getEGL() != null
        } catch (e: Throwable) {
            false
        }
    }
}
