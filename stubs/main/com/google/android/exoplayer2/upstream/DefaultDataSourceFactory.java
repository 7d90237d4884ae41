package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in (see Player): where a source's bytes come from; the platform's player reads them itself. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
