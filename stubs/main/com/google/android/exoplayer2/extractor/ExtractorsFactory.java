package com.google.android.exoplayer2.extractor;

/** Stand-in (see Player): which container readers a source uses; the platform's player has its own. */
public interface ExtractorsFactory {
}
