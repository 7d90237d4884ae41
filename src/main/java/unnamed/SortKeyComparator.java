package unnamed;

import java.util.Comparator;

/**
 * Orders file items by their size.
 */
public final class SortKeyComparator<T> implements Comparator {
  public static final SortKeyComparator INSTANCE = new SortKeyComparator<>();

  @Override
  public int compare(Object a, Object b) {
    // Both arguments must be FileRecord instances; any other type throws ClassCastException before
    // the sizes are read.
    FileItem first = (FileRecord) a;
    FileItem second = (FileRecord) b;
    return ij.c(first.fileSize, second.fileSize);
  }
}
