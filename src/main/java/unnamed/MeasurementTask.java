/*
 * Runnable that gets a client from the service, calls ensureWorkerThread and ensureInitialized on
 * it, builds app metadata, and queues a ServiceClientTask carrying the origin, name, metadata and
 * callback.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzs;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzp;

public final class MeasurementTask implements Runnable {
   public final AppMeasurementDynamiteService listener;
   public final zzs eventName;
   public final String origin;
   public final String name;

   @Override  // java.lang.Runnable
   public final void run() {
      MeasurementServiceClient client = this.listener.d.z();
      zzs callback = this.eventName;
      String origin = this.origin;
      String name = this.name;
      // Both checks run before the metadata is built, so the task is queued only after they return
      // without throwing.
      client.ensureWorkerThread();
      client.ensureInitialized();
      zzp appMetadata = client.buildAppMetadata(false);
      client.enqueue(new ServiceClientTask(client, origin, name, appMetadata, callback));
   }

   public MeasurementTask(AppMeasurementDynamiteService service, zzs callback, String origin, String name) {
      this.listener = service;
      this.eventName = callback;
      this.origin = origin;
      this.name = name;
   }
}
