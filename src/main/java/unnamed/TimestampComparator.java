/*
 * Despite its name, orders FileItem objects by size, largest first: sizes 10 and 5 compare as -1.
 * Any element that is not a FileItem throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class TimestampComparator<T> implements Comparator {
    public static final TimestampComparator INSTANCE = new TimestampComparator<>();

    @Override
    public int compare(Object o1, Object o2) {
        final FileItem first = (FileItem) o1;
        final long n2 = ((FileItem) o2).size;
        final long n = first.size;
        // Larger values sort first.
        return (n2 < n) ? -1 : ((n2 == n) ? 0 : 1);
    }
}
