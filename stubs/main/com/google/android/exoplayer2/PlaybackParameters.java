package com.google.android.exoplayer2;

/** Stand-in (see Player): the rate (speed) and pitch a player plays at. */
public final class PlaybackParameters {
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
