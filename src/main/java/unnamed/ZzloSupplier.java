package unnamed;

import com.google.android.gms.internal.measurement.zzlo;

public final class ZzloSupplier implements Supplier {
    public static final Supplier INSTANCE = new ZzloSupplier();

    @Override
    public final Object get() {
        // Touches Constants so that its static initializer has run.
        ConfigFlag<Long> flag = Constants.longFlag;
        // Returns whatever zzlo.zze() returns; the flag local itself is never read.
        return zzlo.zze();
    }
}
