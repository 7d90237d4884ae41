package com.google.android.exoplayer2.source;

/** Stand-in (see Player): media a player plays. */
public interface MediaSource {
}
