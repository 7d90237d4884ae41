package unnamed;

/**
 * Stand-in for kotlinx.coroutines' MainDispatcherLoader under the short name ConfigHolder
 * touches: d is its one instance; the library finds the main dispatcher itself.
 */
public final class xt1 {
    public static final xt1 d = new xt1();

    private xt1() {
    }
}
