package unnamed;

import com.google.android.gms.internal.measurement.zznb;

/**
 * Stateless; INSTANCE is the one shared copy, and each get() calls zznb.zzc() anew.
 */
public final class MeasurementSettingSupplier implements Supplier {
    public static final Supplier INSTANCE;
    
    static {
        INSTANCE = new MeasurementSettingSupplier();
    }
    
    @Override
    public final Object get() {
        final Holder<Long> flag = Constants.flag;
        return zznb.zzc();
    }
}
