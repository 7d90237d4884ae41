package unnamed;

import android.content.Context;

/**
 * Stand-in for the measurement library's flag environment (not served): the context the flag
 * service reads, set when that service starts. Nothing starts it here, so current stays null and
 * CachedFlag answers each flag's default.
 */
public final class FlagEnvironment {
    public static volatile Context current;

    private FlagEnvironment() {
    }
}
