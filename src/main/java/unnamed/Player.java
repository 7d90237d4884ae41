package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.nio.FloatBuffer;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.renrerix.suit.LottieEngine;
import org.renrerix.suit.LottieTemplate;
import org.renrerix.views.GLTextureView;

/**
 * The editor's playback engine. One thread of its own loads the template, draws its frames with
 * the template engine into the view's GL context and runs the clock; tasks queued on it run in
 * order. The story's background colour is held by a view (backgroundView, also named view) and
 * goes to the engine with each frame. Load status, playback state and position are told on the
 * main thread.
 */
public class Player {
    /**
     * LottieLayer reads the ordinals: Unknown, ReadyToPlay and Completed stop a layer's playback.
     */
    public enum PlayerState {
        Unknown,
        ReadyToPlay,
        Playing,
        Paused,
        Completed
    }

    /**
     * How far the template load has come; callback hears Completed once it is loaded.
     */
    public enum PlayerStatus {
        Loading,
        Completed
    }

    /**
     * Hears the playback state and position (the editor's play button and time bar).
     */
    public interface Listener {
        void onStateChanged(PlayerState state);

        void onProgress(long positionNs, long durationNs);
    }

    /** The playback state; status is the same value under the name some callers read. */
    public volatile PlayerState state = PlayerState.Unknown;
    public volatile PlayerState status = PlayerState.Unknown;

    /** The template once it is loaded. */
    public volatile LottieTemplate template;

    public PlayerStatusListener callback;
    public Listener listener;

    /** Holds the story's background colour. */
    public final View backgroundView;
    public final View view;
    public final GLTextureView glView;

    private LottieEngine engine;
    private volatile long positionNs;
    private ShaderProgram screenProgram;
    private final FloatBuffer screenVertices = FloatBufferUtils.createFloatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private final FloatBuffer screenTexCoords = FloatBufferUtils.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile Thread playerThread;
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor thread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, tasks, runnable -> {
        Thread t = new Thread(runnable, "Player");
        t.setDaemon(true);
        playerThread = t;
        return t;
    });

    /** One frame of playback; it queues the next until the end or a pause. */
    private final Runnable frameLoop = new Runnable() {
        @Override
        public void run() {
            LottieTemplate loaded = template;
            if (state != PlayerState.Playing || loaded == null) {
                // stopped: the time bar shows where the clock stands
                postProgress();
                return;
            }
            long startedAt = SystemClock.uptimeMillis();
            drawFrame(positionNs);
            postProgress();
            long next = positionNs + loaded.frameDurationNS();
            if (next >= loaded.durationTimeNs()) {
                positionNs = loaded.durationTimeNs();
                postProgress();
                setState(PlayerState.Completed);
                return;
            }
            positionNs = next;
            long waitMs = loaded.frameDurationNS() / 1_000_000L - (SystemClock.uptimeMillis() - startedAt);
            if (waitMs > 0) {
                try {
                    Thread.sleep(waitMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
            thread.execute(this);
        }
    };

    public Player(Context context) {
        backgroundView = new View(context);
        view = backgroundView;
        glView = new GLTextureView(context);
        glView.setEGLContextFactory(new EglContextFactory());
        // a new or resized surface shows the current frame again
        glView.setSurfaceListener((width, height) -> refresh());
    }

    /**
     * Loads the template on the player's thread; callback then hears Completed on the main thread.
     */
    public void prepare(LottieTemplate lottieTemplate) {
        thread.execute(() -> {
            glView.makeCurrent();
            LottieEngine loading = new LottieEngine(lottieTemplate);
            loading.loadOnGLThread(1.0f);
            if (!lottieTemplate.isLoaded()) {
                return;
            }
            engine = loading;
            backgroundView.setBackgroundColor(lottieTemplate.backgourndColor());
            template = lottieTemplate;
            positionNs = 0;
            setState(PlayerState.ReadyToPlay);
            mainHandler.post(() -> {
                PlayerStatusListener listener = callback;
                if (listener != null) {
                    listener.onStatusChanged(this, PlayerStatus.Completed);
                }
            });
        });
    }

    /**
     * Runs task on the player's thread after the tasks queued before it; it is dropped when its
     * turn comes more than timeoutMs after this call.
     */
    public void execute(Runnable task, long timeoutMs) {
        long queuedAt = SystemClock.uptimeMillis();
        thread.execute(() -> {
            if (SystemClock.uptimeMillis() - queuedAt <= timeoutMs) {
                task.run();
            }
        });
    }

    /** execute under the names the editor's tasks use. */
    public void startTask(Runnable task, long timeoutMs) {
        execute(task, timeoutMs);
    }

    public void runTask(Runnable task, long timeoutMs) {
        execute(task, timeoutMs);
    }

    /**
     * Runs action on the player's thread once the tasks queued so far are done.
     */
    public void onFinish(Runnable action) {
        thread.execute(action);
    }

    /**
     * Drops the queued tasks that have not started.
     */
    public void reset() {
        tasks.clear();
    }

    /** Plays from the current position, or from the start once playback had completed. */
    public void start() {
        if (template == null) {
            return;
        }
        if (state == PlayerState.Completed) {
            positionNs = 0;
        }
        setState(PlayerState.Playing);
        thread.execute(frameLoop);
    }

    public void pause() {
        if (state == PlayerState.Playing) {
            setState(PlayerState.Paused);
        }
    }

    /** Moves the clock to timeNs (clamped to the template) and shows that frame. */
    public void seekTo(long timeNs) {
        LottieTemplate loaded = template;
        if (loaded == null) {
            return;
        }
        positionNs = Math.max(0, Math.min(timeNs, loaded.durationTimeNs()));
        if (state == PlayerState.Completed) {
            setState(PlayerState.Paused);
        }
        refresh();
        postProgress();
    }

    /** The clock's position in nanoseconds. */
    public long currentPosition() {
        return positionNs;
    }

    public long position() {
        return positionNs;
    }

    /** The PlayerState, as Kotlin callers read it. */
    public PlayerState getPlayState() {
        return state;
    }

    /** Draws the frame at the current position again (after an edit). */
    public void refresh() {
        thread.execute(() -> drawFrame(positionNs));
    }

    /** Gives the engine the colour backgroundView now holds, redraws, then runs action on the main thread. */
    public void refreshBackground(Runnable action) {
        thread.execute(() -> {
            drawFrame(positionNs);
            if (action != null) {
                mainHandler.post(action);
            }
        });
    }

    /** The story's background colour, as backgroundView holds it. */
    public int backgroundColor() {
        Drawable background = backgroundView.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    public int getBackgroundColor() {
        return backgroundColor();
    }

    public int getBgColor() {
        return backgroundColor();
    }

    public int getSelectedIndex() {
        return backgroundColor();
    }

    /**
     * Draws the frame at timeNs and reads it back as a bitmap, or null before the template is
     * loaded or when the player's thread does not answer in 5 s.
     */
    public Bitmap captureFrame(long timeNs) {
        FutureTask<Bitmap> capture = new FutureTask<>(() -> {
            if (engine == null) {
                return null;
            }
            glView.makeCurrent();
            engine.setBackgroundColor(backgroundColor());
            engine.draw(timeNs);
            return engine.captureImage();
        });
        if (Thread.currentThread() == playerThread) {
            capture.run();
        } else {
            thread.execute(capture);
        }
        try {
            return capture.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.logError("Player", "captureFrame failed: " + e);
            return null;
        }
    }

    /** Stops playback and frees the engine and GL context; the player can't be used after. */
    public void release() {
        setState(PlayerState.Unknown);
        thread.execute(() -> {
            if (engine != null) {
                engine.destory();
                engine = null;
            }
            glView.releaseContext();
        });
        thread.shutdown();
    }

    private void drawFrame(long timeNs) {
        LottieEngine current = engine;
        if (current == null) {
            return;
        }
        glView.makeCurrent();
        current.setBackgroundColor(backgroundColor());
        current.draw(timeNs);
        current.endDraw();
        if (!glView.hasSurface()) {
            return;
        }
        // the engine draws offscreen; its texture is copied to the view's surface
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, glView.getSurfaceWidth(), glView.getSurfaceHeight());
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (screenProgram == null) {
            screenProgram = new ShaderProgram(ShaderProgram.Type.TEXTURE_2D);
        }
        screenProgram.draw(current.outputFrameBuffer().textureId, screenTexCoords, screenVertices);
        glView.swapBuffers();
    }

    private void setState(PlayerState newState) {
        state = newState;
        status = newState;
        mainHandler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onStateChanged(newState);
            }
        });
    }

    private void postProgress() {
        LottieTemplate loaded = template;
        if (loaded == null) {
            return;
        }
        long position = positionNs;
        long duration = loaded.durationTimeNs();
        mainHandler.post(() -> {
            Listener l = listener;
            if (l != null) {
                l.onProgress(position, duration);
            }
        });
    }
}
