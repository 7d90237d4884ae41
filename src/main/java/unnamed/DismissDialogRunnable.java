package unnamed;

/**
 * Dismisses the holder's popup (the "copied" confirmation), which is made with the holder.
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
