package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** The ExoPlayer stand-in's DefaultDataSourceFactory under the name the video screens give it. */
public class DataSourceFactory extends DefaultDataSourceFactory {
    public DataSourceFactory(Context context, String userAgent) {
        super(context, userAgent);
    }
}
