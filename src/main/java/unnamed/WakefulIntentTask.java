/*
 * Runnable that asks the host's JobCallback to stop the service for one start id. Only when
 * stopSelfResult returns true does it log completion through both loggers and pass the intent on
 * to onRebind. On false it does nothing.
 */
package unnamed;

import android.content.Intent;

public final class WakefulIntentTask implements Runnable {
    public final ServiceHost service;
    public final int startId;
    public final LogSink logger;
    public final Intent intent;

    @Override
    public final void run() {
        ServiceHost host = this.service;
        int id = this.startId;
        LogSink sink = this.logger;
        Intent intent = this.intent;
        if (((JobCallback) host.callback).stopSelfResult(id)) {
            sink.verbose.logValue("Local AppMeasurementService processed last upload request. StartId", id);
            host.getLogger().verbose.log("Completed wakeful intent.");
            ((JobCallback) host.callback).onRebind(intent);
        }
    }

    public WakefulIntentTask(ServiceHost host, int id, LogSink sink, Intent intent) {
        this.service = host;
        this.startId = id;
        this.logger = sink;
        this.intent = intent;
    }
}
