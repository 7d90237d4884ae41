/*
 * Closed integer range with step 1 from first to last.
 */
package unnamed;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final IntRange Companion = null;
    /**
     * EMPTY is 1..0, because a range is empty whenever first exceeds last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public Integer getEndInclusive() {
        return this.last;
    }

    @Override
    public Integer getStart() {
        return this.first;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // All empty ranges are equal: IntRange(5,3) equals EMPTY. Non-empty ranges must match
            // on both ends.
            if (!this.isEmpty() || !((IntRange) other).isEmpty()) {
                if (this.first != ((IntRange) other).first || this.last != ((IntRange) other).last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1, which keeps hashCode consistent with equals. For 2..4 the
        // hash is 2*31+4=66.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
