package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.torsavia.videocore.bean.CutInfo;

/**
 * Plays the kept part of a clip (playbackRange, the screen's cutInfo) on the trim and filter
 * screens: ExoPlayer decodes into the GL view's renderer (effectApplier), which draws it moved,
 * zoomed, turned and filtered; playback starts over at the range's start when it passes its end.
 * Once prepared, the clip's size, turn and length (from its metadata) go to the listener, and
 * while it plays, its position. The play button toggles playback, the restart button plays the
 * range from its start.
 */
public final class VideoPlayer2 {
    public interface Listener {
        void onPlaybackPosition(long position);

        void onVideoSizeChanged(int width, int height);

        void onPlayerReleased();

        void onPlayerError();
    }

    public final CutInfo playbackRange;
    public final ImageView playButton;
    public final ImageView restartButton;
    public final Listener listener;
    public SimpleExoPlayer player;
    public EffectApplierImpl effectApplier;
    public boolean initialized;
    /** The clip's turn in degrees and its length in ms, from its metadata. */
    public int orientation;
    public long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.getPlayWhenReady()) {
                return;
            }
            long position = player.getCurrentPosition();
            if (position >= playbackRange.end) {
                seekTo(playbackRange.start);
                position = playbackRange.start;
            }
            listener.onPlaybackPosition(position);
            handler.postDelayed(this, 30);
        }
    };

    public VideoPlayer2(CutInfo cutInfo, ImageView playButton, ImageView restartButton, Listener listener) {
        this.playbackRange = cutInfo;
        this.playButton = playButton;
        this.restartButton = restartButton;
        this.listener = listener;
    }

    /** Sets the GL view up and starts playing source from the range's start once it is read. */
    public void prepare(Context context, GLSurfaceView view, MediaSource source) {
        effectApplier = new EffectApplierImpl(view, this);
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
        player.prepare(source);
        if (playButton != null) {
            playButton.setOnClickListener(v -> {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            });
        }
        if (restartButton != null) {
            restartButton.setOnClickListener(v -> {
                seekTo(playbackRange.start);
                start();
            });
        }
        Uri uri = ((ExtractorMediaSource) source).uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            orientation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (width <= 0 || height <= 0 || duration <= 0) {
                throw new IllegalArgumentException("not a video: " + uri);
            }
            effectApplier.aspectRatio = width / (float) height;
            initialized = true;
            // as the decoder's first frame would, after the screen is laid out (the trim bar sized)
            view.post(() -> {
                listener.onVideoSizeChanged(width, height);
                seekTo(playbackRange.start);
                start();
            });
        } catch (RuntimeException e) {
            Logger.logError("VideoPlayer2", "can't read " + uri + ": " + e);
            handler.post(listener::onPlayerError);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start() {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
        setButtonShown(false);
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        setButtonShown(true);
        handler.removeCallbacks(progress);
    }

    /** Pauses at the range's start. */
    public void stop() {
        pause();
        seekTo(playbackRange.start);
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
            listener.onPlaybackPosition(position);
        }
    }

    /** Plays at speed times the normal rate. */
    public void setPitch(float speed) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed, 1f));
        }
    }

    public void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
            listener.onPlayerReleased();
        }
        initialized = false;
    }

    private void setButtonShown(boolean shown) {
        if (playButton != null) {
            playButton.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
