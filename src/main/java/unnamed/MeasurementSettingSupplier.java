/*
 * Shared FlagSupplier that returns zznb.zzc(); the flag read from Constants does not affect the
 * result.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznb;

public final class MeasurementSettingSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE;
    
    static {
        INSTANCE = new MeasurementSettingSupplier();
    }
    
    @Override
    public final Object get() {
        final CachedFlag<Long> flag = Constants.flag;
        return zznb.zzc();
    }
}
