package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

/** The ExoPlayer stand-in's Util under the names the video trim and filter screens call. */
public final class MediaUtil {
    private MediaUtil() {
    }

    public static String getPackageName(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }

    public static String userAgent(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
