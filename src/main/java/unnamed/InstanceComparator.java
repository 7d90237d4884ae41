/*
 * Orders ItemList objects by calling compareTo on their label fields. Both arguments are cast to
 * ItemList, so any other type fails with a ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class InstanceComparator<T> implements Comparator {

    public static final InstanceComparator INSTANCE = new InstanceComparator<>();

    @Override
    public int compare(Object o1, Object o2) {
        ItemList a = (ItemList) o1;
        ItemList b = (ItemList) o2;

        Intrinsics.checkNotNullParameter(a, "o1");
        Intrinsics.checkNotNullParameter(b, "o2");

        return a.label.compareTo(b.label);
    }
}
