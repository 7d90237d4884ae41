package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in player (see Player): the platform's MediaPlayer plays the media source. It prepares
 * the source asynchronously and starts once prepared while playWhenReady holds; a repeat mode
 * other than off loops. A source that can't be played is logged and shows nothing, as ExoPlayer
 * reports an error to its listeners instead of throwing.
 */
public class SimpleExoPlayer implements Player {
    private static final String TAG = "SimpleExoPlayer";

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    /** The player under the short name the result screen calls its members through. */
    public final SimpleExoPlayer b = this;
    private final Context context;
    private boolean playWhenReady;
    private int repeatMode;
    private int videoScalingMode = 1;
    private MediaSource mediaSource;
    private boolean prepared;
    private boolean released;

    public SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setVideoScalingMode(videoScalingMode);
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (VideoListener listener : videoListeners) {
                    listener.onRenderedFirstFrame();
                }
            }
            return false;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "playback error " + what + "/" + extra + " for " + mediaSource);
            prepared = false;
            return true;
        });
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        prepared = false;
        try {
            mediaPlayer.reset();
            mediaSource.setDataSource(context, mediaPlayer);
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't play " + mediaSource, e);
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    /** prepare under the short name the result screen calls. */
    public void a(MediaSource mediaSource) {
        prepare(mediaSource);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared || released) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (!released) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    /** setRepeatMode under the short name the result screen calls. */
    public void o(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    /** 1 scales the video to fit, 2 to fill with cropping (MediaPlayer's values too). */
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
        if (prepared && !released) {
            mediaPlayer.setVideoScalingMode(videoScalingMode);
        }
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    /** setVideoScalingMode under the short name the result screen calls. */
    public void z(int videoScalingMode) {
        setVideoScalingMode(videoScalingMode);
    }

    public void seekTo(long positionMs) {
        if (prepared && !released) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    public long getCurrentPosition() {
        return prepared && !released ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && !released && mediaPlayer.isPlaying();
    }

    /** Where the video shows (the trim screen's GL renderer's surface). */
    public void setVideoSurface(Surface surface) {
        if (!released) {
            mediaPlayer.setSurface(surface);
        }
    }

    /** The speed the video plays at (pitch kept). */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (prepared && !released) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        }
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    /** Where the video shows (PlayerView's surface); null while it has none. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        playWhenReady = false;
        videoListeners.clear();
        mediaPlayer.release();
    }
}
