/*
 * Builds the host's upload pipeline on its worker thread. It creates the database, queue,
 * scheduler, config, reporter and network client in a fixed order, initializing each one before
 * storing it on the host. It then compares the registered and initialized component counts and
 * marks the host initialized. After that it prepares the data store, records the first-open time
 * if it is unset, and starts the host.
 */
package unnamed;

public final class InitializeRunnable implements Runnable {
    public final AppMeasurementHost host;
    public final AppContextHolder contextHolder;

    public final void run() {
        // The thread is checked before any component is built, so the whole setup happens on the
        // worker thread.
        this.host.services.getThreadRunner().checkOnWorkerThread();
        UploadDatabase database = new UploadDatabase(this.host);
        database.initialize();
        this.host.database = database;
        // The config callback is wired after the database is stored on the host, so the callback
        // can reach it.
        this.host.services.config.callback = this.host.configCallback;
        UploadQueue uploadQueue = new UploadQueue(this.host);
        uploadQueue.initialize();
        this.host.uploadQueue = uploadQueue;
        UploadScheduler uploadScheduler = new UploadScheduler(this.host);
        uploadScheduler.initialize();
        this.host.uploadScheduler = uploadScheduler;
        UploadConfig uploadConfig = new UploadConfig(this.host);
        uploadConfig.initialize();
        this.host.uploadConfig = uploadConfig;
        UploadReporter uploadReporter = new UploadReporter(this.host);
        uploadReporter.initialize();
        this.host.uploadReporter = uploadReporter;
        this.host.networkClient = new NetworkClient(this.host);
        // A count mismatch is only logged with both numbers; setup still continues and the host is
        // still marked initialized.
        if (this.host.registeredComponentCount != this.host.initializedComponentCount) {
            this.host.services.getLogger().error.log("Not all upload components initialized", Integer.valueOf(this.host.registeredComponentCount), Integer.valueOf(this.host.initializedComponentCount));
        }
        this.host.initialized = true;
        AppMeasurementHost appMeasurementHost = this.host;
        appMeasurementHost.services.getThreadRunner().checkOnWorkerThread();
        appMeasurementHost.getDataStore().prepare();
        // A stored value of 0 means no first-open time yet, so only the first run writes it and
        // later runs keep the original time.
        if (appMeasurementHost.services.getPreferences().firstOpenTime.get() == 0) {
            appMeasurementHost.services.getPreferences().firstOpenTime.set(appMeasurementHost.services.clock.currentTimeMillis());
        }
        // start runs last, after initialized is set and the data store is prepared.
        appMeasurementHost.start();
    }

    public InitializeRunnable(AppMeasurementHost appMeasurementHost, AppContextHolder appContextHolder) {
        this.host = appMeasurementHost;
        this.contextHolder = appContextHolder;
    }
}
