package com.google.android.exoplayer2.upstream;

/** Stand-in (see Player): where media bytes come from. */
public interface DataSource {
    interface Factory {
    }
}
