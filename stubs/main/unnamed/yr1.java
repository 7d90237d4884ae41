package unnamed;

/**
 * Stand-in for the kotlinx.coroutines flag, under the short name ConfigHolder reads, that chose
 * the library's own scheduler as the default dispatcher: the library now always does.
 */
public final class yr1 {
    public static final boolean a_4 = true;

    private yr1() {
    }
}
