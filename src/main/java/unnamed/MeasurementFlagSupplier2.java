/*
 * Supplies, through the shared FlagSupplier interface, the value of a static measurement-library
 * getter, returned unchanged as an Object.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzlc;

public final class MeasurementFlagSupplier2 implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new MeasurementFlagSupplier2();

    @Override
    public final Object get() {
        CachedFlag<Long> cachedFlag = Constants.longFlag;
        return zzlc.zze();
    }
}
