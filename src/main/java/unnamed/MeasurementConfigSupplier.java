package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

/**
 * Stateless; INSTANCE is the one shared copy, and each get() calls zzmj.zze() anew.
 */
public final class MeasurementConfigSupplier implements Supplier {
    public static final Supplier INSTANCE;
    
    static {
        INSTANCE = new MeasurementConfigSupplier();
    }
    
    @Override
    public final Object get() {
        final Holder<Long> flag = Constants.flag;
        return zzmj.zze();
    }
}
