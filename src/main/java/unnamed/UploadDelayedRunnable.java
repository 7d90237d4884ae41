/*
 * DelayedRunnable whose execute checks that the owner is ready, logs a verbose message, and then
 * starts an upload through the owner's uploader.
 */
package unnamed;

public final class UploadDelayedRunnable extends DelayedRunnable {
    public final AppMeasurementElement owner;

    @Override
    public final void execute() {
        owner.checkReady();
        owner.runtime.getLogger().verbose.log("Starting upload from DelayedRunnable");
        owner.uploader.upload();
    }
    
    public UploadDelayedRunnable(final AppMeasurementElement owner, final ReleaseRequest request) {
        super(request);
        this.owner = owner;
    }
}
