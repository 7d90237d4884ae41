/*
 * A broadcast receiver that sets the target's c field to true on a user-present broadcast and to
 * false when the screen turns off.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzj;

public final class UserPresenceReceiver extends BroadcastReceiver {
    public final zzj target;

    public UserPresenceReceiver(zzj target, ReceiverRegistry receiverRegistry) {
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Any other action leaves c unchanged; a screen-on broadcast, for example, neither sets it
        // nor clears it.
        if (!"android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                this.target.c = false;
                return;
            }
            return;
        }
        this.target.c = true;
    }
}
