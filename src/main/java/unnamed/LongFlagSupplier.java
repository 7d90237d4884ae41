/*
 * A shared singleton supplier that returns the value of zzlu.zzc(), boxed as a Long, on each call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlu;

public final class LongFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        CachedFlag<Long> forcedFlag = Constants.flag;
        return Long.valueOf(zzlu.zzc());
    }
}
