/*
 * Keeps filters in two places: addFilter puts them in a set on the UI thread, while queueFilter
 * adds non-null ones to a concurrent queue that drainPending empties from any thread, destroying
 * each queued filter that reports itself initialized.
 */
package unnamed;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;

import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class FilterManager {

   @AnyThread
   public final void drainPending() {
      // The isEmpty test only skips an idle call; a null from poll is what ends the loop.
      if (!this.pendingFilters.isEmpty())
      while(true) {
         FilterEntry entry = pendingFilters.poll();
         if (entry == null) {
            return;
         }

         if (entry.filter.isInitialized()) {
            entry.filter.destroy();
         }
      }

   }

   @UiThread
   public final void addFilter(FilterEntry filter) {
      Intrinsics.f(filter, "filter");
      filters.add(filter);
   }

   @UiThread
   public final void queueFilter(FilterEntry filter) {
      if (filter != null) {
         pendingFilters.add(filter);
      }

   }


   public final HashSet<FilterEntry> filters = new HashSet<>();

   public final ConcurrentLinkedQueue<FilterEntry> pendingFilters = new ConcurrentLinkedQueue<>();
}
