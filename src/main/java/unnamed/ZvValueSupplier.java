package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

/**
 * Stateless, so the single shared instance serves every read.
 */
public final class ZvValueSupplier implements FlagSupplier {
    public static final FlagSupplier instance = new ZvValueSupplier();

    @Override
    public final Object get() {
        // Loads the flag definitions before the value is read.
        CachedFlag<Long> flag = Constants.longFlag;
        return zzkz.zzv();
    }
}
