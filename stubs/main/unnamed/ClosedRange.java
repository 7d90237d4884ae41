package unnamed;

/**
 * Stand-in for kotlin.ranges.ClosedRange as the copy IntRange implements it: its two bounds
 * (the library's interface also asks for contains, which the copy has not).
 */
public interface ClosedRange<T> {
    T getStart();

    T getEndInclusive();
}
