package unnamed;

import java.util.Comparator;

/**
 * Orders values by their own compareTo. Both arguments must be non-null Comparables.
 */
public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Object a, Object b) {
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        mp1.f(first, "a");
        mp1.f(second, "b");
        return first.compareTo(second);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>)(Comparator) ReverseNaturalOrderComparator.INSTANCE;
    }
}
