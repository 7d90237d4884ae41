/*
 * Handles a received broadcast by calling two static helpers in order, the second with the
 * receiving context; the constructor ignores its argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.internal.ads.zzaze;

public final class AdsBroadcastReceiver extends BroadcastReceiver {

    public AdsBroadcastReceiver(zzj adUtil) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzaze.zzzz();
        zzb.zzaj(context);
    }
}
