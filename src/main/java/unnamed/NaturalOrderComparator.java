/*
 * Orders objects by their own compareTo after casting both to Comparable. A non-Comparable
 * argument throws ClassCastException. Each argument is passed to Intrinsics.f with the names a and
 * b. reversed returns Kotlin's reverseOrder comparator.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class NaturalOrderComparator implements Comparator {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    @Override
    public int compare(Object a, Object b) {
        Comparable first = (Comparable) a;
        Comparable second = (Comparable) b;
        Intrinsics.f(first, "a");
        Intrinsics.f(second, "b");
        return first.compareTo(second);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>)(Comparator) ComparisonsKt.reverseOrder();
    }
}
