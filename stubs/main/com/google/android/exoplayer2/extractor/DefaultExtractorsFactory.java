package com.google.android.exoplayer2.extractor;

/**
 * Stand-in (see Player): the default container readers. The platform's player reads the
 * containers itself, so the stand-in holds no readers.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
