/*
 * Queues a task on its host: it cancels pending work, flushes the engine's scheduler, appends the
 * task to the host's pending list, then schedules the next run.
 */
package unnamed;

import java.util.ArrayList;

public final class DeferredRunnable implements Runnable {
   public final AppMeasurementHost queue;
   public final Runnable task;

   public DeferredRunnable(AppMeasurementHost queue, Runnable task) {
      this.queue = queue;
      this.task = task;
   }

   @Override
   public final void run() {
      this.queue.cancelPending();
      AppMeasurementHost host = this.queue;
      Runnable task = this.task;

      host.engine.getScheduler().flush();
      // The pending list is created on first use.
      if (host.pendingTasks == null) {
         host.pendingTasks = new ArrayList<>();
      }

      host.pendingTasks.add(task);
      this.queue.scheduleNext();
   }
}
