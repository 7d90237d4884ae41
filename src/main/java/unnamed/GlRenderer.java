package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.renrerix.gl.GLSize;

/**
 * Draws the playing clip in the trim and filter screens' GL view: the player decodes into an
 * external texture (its surface goes to the callback), which is drawn turned by rotation, scaled
 * by zoom and moved by offsetX/offsetY (in halves of the view) into a frame buffer, and from there
 * through the filter task (task, a FilterEntry) to the view, or straight to the view without one.
 */
public class GlRenderer implements GLSurfaceView.Renderer {
    /** Hears when the decoder's surface exists. */
    public interface Callback {
        default void onSurfaceReady(Surface surface) {
        }
    }

    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    public final Callback callback;
    public float offsetX;
    public float offsetY;
    public float zoom = 1f;
    public int rotation;
    /**
     * The source's width / height as the applier hands it on (AssignAndStartRunnable); the
     * applier letterboxes the view to it, so the frame fills the view.
     */
    public float aspectRatio = -1;
    public GlTask task;
    public int width;
    public int height;
    private SurfaceTexture surfaceTexture;
    private FrameBuffer oesTexture;
    private FrameBuffer frame;
    private ShaderProgram program;
    private final FloatBuffer vertices = buffer(CUBE);
    private final FloatBuffer texCoords = buffer(new float[8]);
    private final FloatBuffer cube = buffer(CUBE);
    private final FloatBuffer frameCoords = buffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public GlRenderer(Callback callback) {
        this.callback = callback;
        updateOffsets();
    }

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Places the quad by zoom and offsets, and turns the picture by rotation (clockwise). */
    public void updateOffsets() {
        float[] quad = new float[8];
        for (int i = 0; i < 8; i += 2) {
            quad[i] = CUBE[i] * zoom + offsetX;
            quad[i + 1] = CUBE[i + 1] * zoom + offsetY;
        }
        vertices.put(quad).position(0);
        // texture corners (decoder frames are upside down) turned by quarter turns
        float[] corners = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        int[] order = {0, 1, 3, 2};
        float[] turned = new float[8];
        int steps = ((rotation % 360) + 360) % 360 / 90;
        for (int i = 0; i < 4; i++) {
            int from = order[(indexOf(order, i) + steps) % 4];
            turned[i * 2] = corners[from * 2];
            turned[i * 2 + 1] = corners[from * 2 + 1];
        }
        texCoords.put(turned).position(0);
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        oesTexture = new FrameBuffer(FrameBuffer.FrameBufferType.TEXTURE_OES, GLSize.create(0, 0), 0, new FrameBuffer.FrameBufferOptions());
        surfaceTexture = new SurfaceTexture(oesTexture.textureId);
        program = new ShaderProgram(ShaderProgram.Type.TEXTURE_EXT);
        callback.onSurfaceReady(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        if (frame != null) {
            frame.destory();
        }
        frame = new FrameBuffer(FrameBuffer.FrameBufferType.FBO_AND_TEXTURE, GLSize.create(width, height), 0, new FrameBuffer.FrameBufferOptions());
        if (task != null) {
            task.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        surfaceTexture.updateTexImage();
        GlTask current = task;
        if (current != null) {
            frame.bind();
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        program.draw(oesTexture.textureId, texCoords, vertices);
        if (current != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, width, height);
            current.onDraw(frame.textureId, cube, frameCoords);
        }
    }
}
