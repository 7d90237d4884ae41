package com.google.android.exoplayer2.trackselection;

/** Stand-in (see Player): which tracks to play. */
public abstract class TrackSelector {
}
