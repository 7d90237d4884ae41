/*
 * Plays decoded audio samples through an AudioTrack, with track work queued on a private Handler2.
 * postRenderTask picks a presentation time from the running position or the clock and calls
 * renderSampleBuffer. It then advances playbackPositionUs and, while playing is true, reposts
 * itself through PostRenderRunnable. renderSampleBuffer posts a task that builds the AudioTrack
 * from the first sample's format and writes the sample bytes. resetPlayback and destory also go
 * through the handler, and they share audioTrack, playbackPositionUs, bufferSize and playing with
 * the render path.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.renrerix.codec.AVMediaAudioFormat;

/**
 * Renders audio sample buffers through an {@link AudioTrack}.
 */
public class AudioTrackRenderer2 extends Renderer2 {

    /**
     * output track, created from the format of the first rendered sample
     */
    public AudioTrack audioTrack;

    /**
     * position of the next sample, advanced by the frame time of each rendered sample; -1 when not started
     */
    public long playbackPositionUs = -1;

    /**
     * local handler for audio track rendering
     */
    public Handler2 handler;

    /**
     * buffer size
     */
    public int bufferSize;

    /**
     * clock used for the position when none is tracked yet
     */
    public WeakReference<TimeProvider> clock;

    /**
     * flag denoting whether the current state is playing
     */
    public boolean playing;

    public AudioTrackRenderer2() {
        super();
        this.handler = new Handler2();
    }

    // Renders the next sample and, while playing, schedules the following render.
    public static void postRenderTask(AudioTrackRenderer2 renderer) {
        // nowUs is -1 when no clock was set or its TimeProvider has been collected.
        long nowUs = renderer.clock == null || renderer.clock.get() == null ? -1 : renderer.clock.get().getTimeUs();
        // The first render after a start or reset uses the clock time; later renders use the
        // accumulated position.
        long presentationTimeUs = renderer.playbackPositionUs == -1 ? nowUs : renderer.playbackPositionUs;
        SampleBuffer sample = renderer.renderSampleBuffer(presentationTimeUs);
        if (renderer.playing) {
            if (sample != null && sample.buffer != null) {
                if (renderer.playbackPositionUs == -1) {
                    // Seeds the position from the clock on the first sample that carries data, so
                    // the advance below starts from clock time.
                    renderer.playbackPositionUs = nowUs;
                }
                // Adds the sample's nbFrameTimeUs() times 1000, e.g. a value of 23 moves the
                // position on by 23000.
                renderer.playbackPositionUs = renderer.playbackPositionUs + (((AVMediaAudioFormat) sample.format).nbFrameTimeUs() * 1000L);
            }
            // Reposts even when the sample was empty, so rendering keeps polling for as long as
            // playing stays true.
            renderer.handler.handler.post(new PostRenderRunnable(renderer));
        }
    }

    /**
     * Stopping and flushing drops queued audio. A position of -1 makes the next render re-seed
     * from the clock. Removing all callbacks also discards render and write tasks still queued.
     */
    public void resetPlayback() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (AudioTrackRenderer2.this.audioTrack != null) {
                    AudioTrackRenderer2.this.audioTrack.stop();
                    AudioTrackRenderer2.this.audioTrack.flush();
                }
                AudioTrackRenderer2.this.playbackPositionUs = -1;
                AudioTrackRenderer2.this.handler.handler.removeCallbacksAndMessages(null);
                AudioTrackRenderer2.this.playing = false;
            }
        };
        this.handler.execute(runnable);
    }

    @Override
    public void destory() {
        // The release task is queued before the handler is released so it can still run on the
        // handler.
        this.handler.execute(new ReleaseTrackTask(this));
        this.handler.release();
    }

    @Override
    public SampleBuffer renderSampleBuffer(long presentationTimeUs) {
        // When not playing, the track is reset and null is returned, and postRenderTask then stops
        // reposting.
        if (!this.playing) {
            resetPlayback();
            return null;
        }
        SampleBuffer sample = super.renderSampleBuffer(presentationTimeUs);
        if (sample != null && sample.buffer != null) {
            ByteBuffer buffer = sample.buffer;
            if (buffer == null) {
                return sample;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Re-checked because playing may have been cleared between posting this task
                    // and running it.
                    if (!AudioTrackRenderer2.this.playing) {
                        return;
                    }
                    if (AudioTrackRenderer2.this.audioTrack == null) {
                        AVMediaAudioFormat audioFormat = (AVMediaAudioFormat) sample.format;
                        // A channel count below 2 gives mono and anything else stereo; a bit width
                        // of 8 gives 8-bit PCM and any other width 16-bit.
                        int channel = audioFormat.channel() < 2 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
                        int encode = audioFormat.bitWidth() == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
                        // Four times the minimum size is rounded down to a multiple of channels
                        // times 2. For example, 14110 bytes in stereo (multiple 4) gives 14108.
                        int i = AudioTrack.getMinBufferSize(audioFormat.sampleRate(), channel, encode) * 4;
                        int i2 = (audioFormat.channel() * 2) | 0;
                        AudioTrackRenderer2.this.bufferSize = (i / i2) * i2;
                        // getMinBufferSize returns a negative error code for unsupported
                        // parameters, which keeps bufferSize below 1, so no track is built and the
                        // write below is skipped.
                        if (AudioTrackRenderer2.this.bufferSize >= 1) {
                            // Stream type 3 is STREAM_MUSIC and mode 1 is MODE_STREAM.
                            AudioTrackRenderer2.this.audioTrack = new AudioTrack(3, audioFormat.sampleRate(), channel, encode, AudioTrackRenderer2.this.bufferSize, 1);
                            AudioTrackRenderer2.this.audioTrack.play();
                        }
                    }
                    if (AudioTrackRenderer2.this.audioTrack == null) {
                        return;
                    }
                    // Restarts a track that resetPlayback stopped.
                    if (AudioTrackRenderer2.this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                        AudioTrackRenderer2.this.audioTrack.play();
                    }
                    int limit = buffer.limit();
                    // Writes at most bufferSize bytes in blocking mode, and the rest of a larger
                    // buffer is not written. The write advances the buffer's position, so the next
                    // two lines restore position 0 and the original limit.
                    AudioTrackRenderer2.this.audioTrack.write(buffer, Math.min(buffer.limit(), AudioTrackRenderer2.this.bufferSize), 0);
                    buffer.position(0);
                    buffer.limit(limit);
                }
            };
            this.handler.handler.post(runnable);
        }

        return sample;
    }

    /**
     * Supplies the clock time in microseconds that postRenderTask falls back to when no position
     * is tracked.
     */
    public interface TimeProvider {
        long getTimeUs();
    }

}
