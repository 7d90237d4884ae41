package com.google.android.exoplayer2;

import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in player (see Player): holds its state; no frames are decoded. */
public class SimpleExoPlayer implements Player {
    private boolean playWhenReady;
    private int repeatMode;
    private int videoScalingMode;
    private MediaSource mediaSource;
    private boolean released;
    public final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    private long position;
    private Surface videoSurface;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /** Where the last seek went (nothing plays on). */
    public long getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playWhenReady && mediaSource != null && !released;
    }

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public void release() {
        released = true;
        playWhenReady = false;
        videoListeners.clear();
    }

    public boolean isReleased() {
        return released;
    }
}
