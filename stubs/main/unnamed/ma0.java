package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

/** The ExoPlayer stand-in's Util under the short name the result screen calls. */
public final class ma0 {
    private ma0() {
    }

    public static String l(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
