package unnamed;

import com.google.android.gms.internal.measurement.zzmm;

public final class ValueSupplierImpl implements FlagSupplier {
    /**
     * One shared instance is enough because get keeps no state.
     */
    public static final FlagSupplier INSTANCE = new ValueSupplierImpl();

    @Override
    public final Object get() {
        CachedFlag<Long> flag = Constants.longFlag;
        return zzmm.zzb();
    }
}
