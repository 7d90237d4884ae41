package com.google.android.exoplayer2.trackselection;

/** Stand-in (see Player). */
public class DefaultTrackSelector extends TrackSelector {
}
