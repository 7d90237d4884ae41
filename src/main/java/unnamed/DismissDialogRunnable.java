package unnamed;

/**
 * Dismisses the holder's dialog. The dialog must already be set when this runs.
 */
public final class DismissDialogRunnable implements Runnable {
    public final CopyrightWindow dialogHolder;

    public DismissDialogRunnable(CopyrightWindow dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        dialogHolder.popupWindow.dismiss();
    }
}
