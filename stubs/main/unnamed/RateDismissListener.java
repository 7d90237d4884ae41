package unnamed;

import android.content.DialogInterface;

/** The rate SDK stand-in's prompt is gone (see RateDialogBuilder): callbacks.onPause. */
public class RateDismissListener implements DialogInterface.OnDismissListener {
    public final RateDialogBuilder dialog;
    public final EventCallbacks callbacks;

    public RateDismissListener(RateDialogBuilder dialog, EventCallbacks callbacks) {
        this.dialog = dialog;
        this.callbacks = callbacks;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dialog = null;
        callbacks.onPause();
    }
}
