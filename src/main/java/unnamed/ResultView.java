package unnamed;

/**
 * The result screen as its presenter sees it.
 */
public interface ResultView {
    /** Shows the rate prompt: the rate SDK's dialog, or the app's RateDialogFragment. */
    void showRateDialog(boolean useNativeDialog);

    /** Back to the editor, as the back button does. */
    void goBackToEdit();
}
