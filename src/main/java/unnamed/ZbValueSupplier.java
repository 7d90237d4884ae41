package unnamed;

import com.google.android.gms.internal.measurement.zzms;

/**
 * Stateless, so the single shared instance serves every read.
 */
public final class ZbValueSupplier implements FlagSupplier {
    public static final FlagSupplier instance = new ZbValueSupplier();

    @Override
    public final Object get() {
        // Loads the flag definitions before the value is read.
        CachedFlag<Long> flag = Constants.longFlag;
        return zzms.zzb();
    }
}
