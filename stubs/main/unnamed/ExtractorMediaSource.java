/*
 * Hands all nine arguments to its parent, which keeps only the URI and drops the rest, unlike
 * ExoPlayer's, which uses them.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** The ExoPlayer stand-in's ExtractorMediaSource under the name the video screens give it. */
public class ExtractorMediaSource extends com.google.android.exoplayer2.source.ExtractorMediaSource {
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            int minLoadableRetryCount, Handler eventHandler, Object eventListener, String customCacheKey,
            int continueLoadingCheckIntervalBytes, Object tag) {
        super(uri, dataSourceFactory, extractorsFactory, minLoadableRetryCount, eventHandler, eventListener,
                customCacheKey, continueLoadingCheckIntervalBytes, tag);
    }
}
