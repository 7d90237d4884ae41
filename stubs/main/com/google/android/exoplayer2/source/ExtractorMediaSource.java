package com.google.android.exoplayer2.source;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/**
 * Stand-in (see Player): a media file at a URI, which the platform's player opens and reads:
 * content:, file: and android.resource: URIs and plain paths as they are, asset:///name from the
 * app's assets and rawresource:///id from its raw resources (ExoPlayer's own schemes).
 */
public class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri) {
        this.uri = uri;
    }

    /** ExoPlayer's full form; the platform's player loads, extracts and retries by itself. */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            int minLoadableRetryCount, Handler eventHandler, Object eventListener, String customCacheKey,
            int continueLoadingCheckIntervalBytes, Object tag) {
        this(uri);
    }

    @Override
    public void setDataSource(Context context, MediaPlayer mediaPlayer) throws IOException {
        String scheme = uri == null ? null : uri.getScheme();
        if ("asset".equals(scheme) || "rawresource".equals(scheme)) {
            String name = uri.getPath().substring(1);
            try (AssetFileDescriptor file = "asset".equals(scheme) ? context.getAssets().openFd(name)
                    : context.getResources().openRawResourceFd(Integer.parseInt(name))) {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            }
        } else {
            mediaPlayer.setDataSource(context, uri);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(uri);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
