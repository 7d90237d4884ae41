/*
 * Stateless comparator, shared through INSTANCE, that orders AppInfo items by ascending
 * installCount; any other argument type fails with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator {
   public static final ItemComparator INSTANCE;

   static {
      INSTANCE = new ItemComparator<>();
   }

   @Override  // java.util.Comparator
   public final int compare(Object first, Object second) {
      return Integer.compare(((AppInfo)first).installCount, ((AppInfo)second).installCount);
   }
}
