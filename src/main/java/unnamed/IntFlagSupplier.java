package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class IntFlagSupplier implements Supplier {
    public static final Supplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        ForcedFlag<Long> forcedFlag = Constants.flag;
        // The cast to int drops the high bits of a larger flag value.
        return Integer.valueOf((int) zzkz.zzc());
    }
}
