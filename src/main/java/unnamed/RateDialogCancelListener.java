/*
 * A cancel handler for a dialog that reports a cancel event to optional callbacks and then
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public class RateDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    public final EventCallbacks listener;

    public RateDialogCancelListener(RateDialogBuilder dialog, EventCallbacks listener) {
        this.listener = listener;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        EventCallbacks eventCallbacks = this.listener;
        // With no callbacks the dialog is still dismissed. Otherwise onStart runs before the
        // result that carries the "cancel" label.
        if (eventCallbacks != null) {
            eventCallbacks.onStart();
            this.listener.onResult("AppRate_new", "Show", "cancel");
        }
        dialog.dismiss();
    }
}
