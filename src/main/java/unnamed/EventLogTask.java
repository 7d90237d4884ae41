/*
 * Runnable that has the owner's service check its initialization and then log the stored
 * measurement event for the given app id.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzas;

public final class EventLogTask implements Runnable {
   @Override
   public final void run() {
      this.owner.service.checkInitialized();
      this.owner.service.logEvent(event, appId);
   }

   public EventLogTask(EventService owner, zzas event, String appId) {
      this.owner = owner;
      this.event = event;
      this.appId = appId;
   }

   public final EventService owner;
   public final zzas event;
   public final String appId;
}
