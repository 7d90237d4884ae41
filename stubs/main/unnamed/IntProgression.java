package unnamed;

/**
 * Stand-in for kotlin.ranges.IntProgression as the copy IntRange sees it: the library's
 * progression, with its bounds and step also readable as the fields the copy reads.
 */
public class IntProgression extends kotlin.ranges.IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
        this.first = getFirst();
        this.last = getLast();
        this.step = getStep();
    }
}
