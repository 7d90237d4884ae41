package unnamed;

import com.google.android.gms.internal.measurement.zzmm;

public final class ValueSupplierImpl implements Supplier {
    /**
     * One shared instance is enough because getValue keeps no state.
     */
    public static final Supplier INSTANCE = new ValueSupplierImpl();

    @Override
    public final Object getValue() {
        Holder<Long> flag = Constants.longFlag;
        return zzmm.zzb();
    }
}
