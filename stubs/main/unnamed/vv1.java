package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Stand-in for kotlinx.coroutines' default scheduler under the short name ConfigHolder reads:
 * j is the library's default dispatcher, i its IO dispatcher.
 */
public final class vv1 {
    public static final CoroutineDispatcher j = Dispatchers.getDefault();
    public static final CoroutineDispatcher i = Dispatchers.getIO();

    private vv1() {
    }
}
