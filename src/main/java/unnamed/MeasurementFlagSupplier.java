package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

/**
 * Stateless; INSTANCE is the one shared copy, and each get() calls zzkz.zzd() anew.
 */
public final class MeasurementFlagSupplier implements Supplier {
    public static final Supplier INSTANCE;
    
    static {
        INSTANCE = new MeasurementFlagSupplier();
    }
    
    @Override
    public final Object get() {
        final Holder<Long> flag = Constants.flag;
        return zzkz.zzd();
    }
}
