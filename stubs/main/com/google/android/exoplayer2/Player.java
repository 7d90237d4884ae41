package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer (not served), which plays the app's guide and Pro videos. It keeps
 * what the app sets (media, play/pause, repeat) but decodes and shows nothing.
 */
public interface Player {
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void release();
}
