/*
 * Orders AppInfo objects by ascending sizeBytes. Equal sizes compare as 0, and any other element
 * type fails the cast.
 */
package unnamed;

import java.util.Comparator;

public final class IndexComparator<T> implements Comparator {
    public static final IndexComparator INSTANCE = new IndexComparator<>();

    @Override
    public int compare(Object first, Object second) {
        AppInfo a = (AppInfo) first;
        AppInfo b = (AppInfo) second;

        return a.sizeBytes > b.sizeBytes ? 1 : (a.sizeBytes == b.sizeBytes ? 0 : -1);
    }
}
