package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class MeasurementFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object zza() {
        CachedFlag<Long> cachedFlag = FlagRegistry.measurementFlag;
        // Returns the value as it is, with no cast, unlike IntFlagSupplier2.
        return zzkz.zze();
    }
}
