package unnamed;

import com.google.android.gms.internal.measurement.zzlo;

public final class ZzloSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ZzloSupplier();

    @Override
    public final Object get() {
        // Touches Constants so that its static initializer has run.
        CachedFlag<Long> flag = Constants.longFlag;
        // Returns whatever zzlo.zze() returns; the flag local itself is never read.
        return zzlo.zze();
    }
}
