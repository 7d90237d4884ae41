/*
 * Sends an event packet to the owner's measurement service, or logs and drops the data when no
 * service is connected. After a send it restarts the owner's idle timer.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzp;

import java.util.Objects;

public final class SendEventTask implements Runnable {
   public final AnalyticsContext owner;
   public final zzp packet;
   public final boolean useEvent;
   public final zzas event;

   public SendEventTask(AnalyticsContext owner, zzp packet, boolean useEvent, zzas event, String name) {
      this.owner = owner;
      this.packet = packet;
      this.useEvent = useEvent;
      this.event = event;
   }

   @Override
   public final void run() {
      MeasurementServiceProxy service = this.owner.service;
      if(service == null) {
         this.owner.app.getLogger().error.log("Discarding data. Failed to send event to service");
      } else {
         Objects.requireNonNull(this.packet, "null reference");
         // The event argument is null when useEvent is true, and is the stored event only when
         // useEvent is false.
         this.owner.sendToService(service, this.useEvent?null:this.event, this.packet);
         this.owner.restartIdleTimer();
      }
   }
}
