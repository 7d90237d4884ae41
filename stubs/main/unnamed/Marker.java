package unnamed;

/**
 * Stand-in for kotlinx.coroutines' Symbol (internal to the library, so Kotlin code outside it
 * can't name it): a named sentinel the copies compare by identity.
 */
public final class Marker {
    public final String symbol;

    public Marker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
