package unnamed;

import com.google.android.gms.internal.measurement.zzmp;

/**
 * Supplies the value of zzmp.zzc() through a single shared FlagSupplier.
 */
public final class MeasurementFlagSupplier implements FlagSupplier {
    public static final FlagSupplier instance = new MeasurementFlagSupplier();

    @Override
    public final Object get() {
        CachedFlag<Long> longFlag = Flags.longFlag;
        return zzmp.zzc();
    }
}
