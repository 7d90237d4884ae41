package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines' Dispatchers under the short name the result screen reads:
 * b is the main-thread dispatcher.
 */
public final class gv1 {
    public static final MainCoroutineDispatcher b = Dispatchers.getMain();

    private gv1() {
    }
}
