package unnamed;

import java.util.Arrays;
import java.util.List;
import kotlinx.coroutines.CoroutineDispatcher;

public final class Constants {
    /**
     * Every reader gets the same default dispatcher instance (ConfigHolder.dispatcher).
     */
    public static final CoroutineDispatcher defaultExecutor = ConfigHolder.dispatcher;

    /**
     * The measurement flags the suppliers name (reading one loads this class). No flag service
     * is here (FlagEnvironment.current stays null), so each reads as its default, 0.
     */
    public static final CachedFlag<Long> flag = new CachedFlag<>("flag", 0L, 0L, null);
    public static final CachedFlag<Long> longFlag = new CachedFlag<>("longFlag", 0L, 0L, null);

    /** Every flag, refreshed together by CachedFlag.resolve. */
    public static final List<CachedFlag> flags = Arrays.asList(flag, longFlag);
}
