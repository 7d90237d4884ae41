package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.renrerix.codec.AVMediaAudioFormat;
import org.renrerix.gl.GLSize;
import org.renrerix.suit.LottieEngine;
import org.renrerix.suit.LottieTemplate;
import org.renrerix.views.GLTextureView;

/**
 * The editor's playback engine. One thread of its own loads the template, draws its frames with
 * the template engine into the view's GL context and runs the clock; tasks queued on it run in
 * order. The story's background colour is held by a view (backgroundView, also named view) and
 * goes to the engine with each frame. Load status, playback state and position are told on the
 * main thread. save writes the story as a video file.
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

    /** Hears how a save ended, on the main thread: the video file, or null when it could not be written. */
    public interface SaveListener {
        void onSaved(File file);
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

    LottieEngine engine;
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
    }, new ThreadPoolExecutor.DiscardPolicy());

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
     * Loads the template on the player's thread at the scale it fits the view at, so that a pixel
     * of the canvas is a pixel of the template (the unit of a layer's translate); callback then
     * hears Completed on the main thread.
     */
    public void prepare(LottieTemplate lottieTemplate) {
        int width = glView.getWidth();
        int height = glView.getHeight();
        thread.execute(() -> {
            glView.makeCurrent();
            GLSize design = lottieTemplate.designSize();
            float scale = Math.min((float) width / design.width, (float) height / design.height);
            LottieEngine loading = new LottieEngine(lottieTemplate);
            loading.loadOnGLThread(scale);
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

    /** Runs action on the main thread. */
    public void post(Runnable action) {
        mainHandler.post(action);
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
        // A frame loop still queued (playing, or paused within its frame) goes on; none starts
        // beside it.
        thread.execute(() -> {
            if (!tasks.contains(frameLoop)) {
                frameLoop.run();
            }
        });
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

    /**
     * Saves the story as an MP4 video in file, on the player's thread once the tasks queued
     * before are done: the engine draws each frame at the template's size, with watermark (when
     * not null) over it, and the platform's encoder writes it as H.264; the story's music, as the
     * template's audio renderers give it, is mixed and encoded as AAC; the platform's muxer puts
     * both in the file. Playback pauses first; the canvas shows its frame again after.
     */
    public void save(File file, Bitmap watermark, SaveListener listener) {
        pause();
        thread.execute(() -> {
            File saved = null;
            try {
                writeVideo(file, watermark);
                saved = file;
            } catch (IOException | RuntimeException e) {
                Logger.logError("Player", "save failed: " + e);
                file.delete();
            }
            drawFrame(positionNs);
            File result = saved;
            mainHandler.post(() -> listener.onSaved(result));
        });
    }

    private void writeVideo(File file, Bitmap watermark) throws IOException {
        LottieTemplate loaded = template;
        LottieEngine current = engine;
        if (loaded == null || current == null) {
            throw new IOException("no story loaded");
        }
        glView.makeCurrent();
        current.setWatermark(watermark, false);
        GLSize size = loaded.scalingSize();
        // the encoders take even sizes (4:2:0 colour is kept per 2x2 pixels)
        int width = size.width & ~1;
        int height = size.height & ~1;
        long frameNs = loaded.frameDurationNS();
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, (int) Math.max(1, Math.round(1e9 / frameNs)));
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        List<AudioTrackRenderer> music = new ArrayList<>();
        AudioMixer mixer = loaded.audioAssetManager() == null ? null : loaded.audioAssetManager().mixer();
        if (mixer != null) {
            synchronized (mixer) {
                for (AudioTrackRenderer renderer : mixer.renderers) {
                    // an asset with no readable audio track plays nothing
                    if (renderer.source != null) {
                        renderer.seekPending = true;
                        music.add(renderer);
                    }
                }
            }
        }
        AVMediaAudioFormat pcm = AVMediaAudioFormat.defaultOutputFormat();
        MediaCodec video = null;
        MediaCodec audio = null;
        MediaMuxer muxer = null;
        try {
            video = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            video.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            video.start();
            if (!music.isEmpty()) {
                MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, pcm.sampleRate(), pcm.channel());
                audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
                audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, pcm.frameBytesSize());
                audio = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audio.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audio.start();
            }
            muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Muxing muxing = new Muxing(muxer, audio == null ? 1 : 2);
            long audioNs = 0;
            long audioStepNs = pcm.nbFrameTimeUs() * 1000;
            for (long timeNs = 0; timeNs < loaded.durationTimeNs(); timeNs += frameNs) {
                current.setBackgroundColor(backgroundColor());
                current.draw(timeNs);
                Bitmap frame = current.captureImage();
                current.endDraw();
                encode(video, toNv12(frame, width, height), timeNs / 1000, muxing, 0);
                frame.recycle();
                // the music is kept up with the pictures
                for (; audio != null && audioNs <= timeNs; audioNs += audioStepNs) {
                    encode(audio, mix(music, audioNs, pcm), audioNs / 1000, muxing, 1);
                }
            }
            encode(video, null, loaded.durationTimeNs() / 1000, muxing, 0);
            if (audio != null) {
                encode(audio, null, audioNs / 1000, muxing, 1);
            }
            muxer.stop();
        } finally {
            if (video != null) {
                video.release();
            }
            if (audio != null) {
                audio.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            if (watermark != null) {
                // the engine keeps a watermark once given: the canvas goes on with a fresh one
                current.outputFrameBuffer().destory();
                current.destory();
                engine = new LottieEngine(loaded);
                engine.loadOnGLThread(1f);
            }
        }
    }

    /** Gives the encoder one input (null: the end of the stream) and hands what it has encoded to the muxer. */
    private static void encode(MediaCodec codec, byte[] input, long timeUs, Muxing muxing, int track) throws IOException {
        int index;
        while ((index = codec.dequeueInputBuffer(10_000)) < 0) {
            drain(codec, muxing, track, false);
        }
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        if (input != null) {
            buffer.put(input);
        }
        codec.queueInputBuffer(index, 0, input == null ? 0 : input.length, timeUs,
                input == null ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        drain(codec, muxing, track, input == null);
    }

    /** Hands the encoder's output to the muxer; with untilEnd, until the end of the stream (10 s at most). */
    private static void drain(MediaCodec codec, Muxing muxing, int track, boolean untilEnd) throws IOException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int waits = 0; waits < 1000; ) {
            int index = codec.dequeueOutputBuffer(info, untilEnd ? 10_000 : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxing.addTrack(track, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // the codec's settings are in its output format already
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxing.write(track, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!untilEnd) {
                return;
            } else {
                waits++;
            }
        }
        throw new IOException("the encoder did not finish");
    }

    /** One frame of the music: the samples the renderers give at timeNs, added up (16-bit little-endian). */
    private static byte[] mix(List<AudioTrackRenderer> music, long timeNs, AVMediaAudioFormat pcm) {
        int[] sum = new int[pcm.frameBytesSize() / 2];
        for (AudioTrackRenderer renderer : music) {
            SampleBuffer samples = renderer.renderSampleBuffer(timeNs);
            if (samples == null || samples.buffer == null) {
                continue;
            }
            ByteBuffer data = samples.buffer.duplicate();
            data.position(samples.info == null ? 0 : samples.info.offset);
            for (int i = 0; i < sum.length && data.remaining() >= 2; i++) {
                sum[i] += (short) ((data.get() & 0xFF) | data.get() << 8);
            }
        }
        byte[] out = new byte[sum.length * 2];
        for (int i = 0; i < sum.length; i++) {
            int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum[i]));
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    /**
     * The frame as the encoder takes it (NV12: the luma plane, then the blue and red colour
     * differences interleaved, BT.601). The engine's pictures are read bottom row first, so the
     * rows are turned over.
     */
    private static byte[] toNv12(Bitmap frame, int width, int height) {
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = new byte[width * height * 3 / 2];
        int chroma = width * height;
        for (int y = 0; y < height; y++) {
            int row = (height - 1 - y) * width;
            for (int x = 0; x < width; x++) {
                int c = argb[row + x];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int at = chroma + (y / 2) * width + x;
                    yuv[at] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[at + 1] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    /**
     * The muxer of a save: it starts once each track's format is known; samples that come before
     * wait in a copy.
     */
    private static final class Muxing {
        private final MediaMuxer muxer;
        private final int[] tracks = {-1, -1};
        private final int trackCount;
        private int added;
        private final List<Object[]> waiting = new ArrayList<>();

        Muxing(MediaMuxer muxer, int trackCount) {
            this.muxer = muxer;
            this.trackCount = trackCount;
        }

        void addTrack(int track, MediaFormat format) {
            tracks[track] = muxer.addTrack(format);
            if (++added == trackCount) {
                muxer.start();
                for (Object[] sample : waiting) {
                    muxer.writeSampleData(tracks[(int) sample[0]], (ByteBuffer) sample[1], (MediaCodec.BufferInfo) sample[2]);
                }
                waiting.clear();
            }
        }

        void write(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
            if (added == trackCount) {
                muxer.writeSampleData(tracks[track], data, info);
                return;
            }
            ByteBuffer copy = ByteBuffer.allocate(data.remaining());
            copy.put(data).flip();
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            copyInfo.set(0, copy.remaining(), info.presentationTimeUs, info.flags);
            waiting.add(new Object[]{track, copy, copyInfo});
        }
    }

    /**
     * Stops playback and frees the engine and GL context; tasks given after (a frame loop's next
     * frame, a refresh from the surface listener) are dropped.
     */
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
