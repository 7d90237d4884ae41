package unnamed;

/**
 * Adds nothing itself; subclasses get VideoExportControllerImpl behaviour directly.
 */
public abstract class BaseDialogFragment extends VideoExportControllerImpl {
}
