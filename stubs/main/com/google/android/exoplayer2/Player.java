package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer (not served), which plays the app's videos: the first-run guide's, the
 * Pro page's, the new templates' and the saved story on the result screen. SimpleExoPlayer hands
 * the playback to the platform's MediaPlayer; these are the members the app calls.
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

    /** setPlayWhenReady under the short name the result screen calls (unnamed.e10). */
    default void k(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }
}
