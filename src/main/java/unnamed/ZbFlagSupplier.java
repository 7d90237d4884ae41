package unnamed;

import com.google.android.gms.internal.measurement.zzne;

/**
 * Stateless, so the single shared instance serves every read.
 */
public final class ZbFlagSupplier implements FlagSupplier {
    public static final FlagSupplier instance = new ZbFlagSupplier();

    @Override
    public final Object get() {
        // Loads the flag definitions before the value is read.
        CachedFlag<Long> flag = Constants.longFlag;
        return zzne.zzb();
    }
}
