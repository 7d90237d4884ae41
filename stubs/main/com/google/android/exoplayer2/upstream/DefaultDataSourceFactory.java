package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in (see Player). */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
