package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders file items by their size.
 */
public final class SortKeyComparator<T> implements Comparator {
  public static final SortKeyComparator INSTANCE = new SortKeyComparator<>();

  @Override
  public int compare(Object a, Object b) {
    // Both arguments must be FileItem instances; any other type throws ClassCastException before
    // the sizes are read.
    FileItem first = (FileItem) a;
    FileItem second = (FileItem) b;
    return ComparisonsKt.compareValues(first.size, second.size);
  }
}
