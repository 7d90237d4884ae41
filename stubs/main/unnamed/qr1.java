package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx.coroutines' CommonPool under the short name ConfigHolder reads: the
 * library dropped that pool; its default dispatcher does the same work.
 */
public final class qr1 {
    public static final CoroutineDispatcher e = Dispatchers.getDefault();

    private qr1() {
    }
}
