package unnamed;

import com.google.android.gms.internal.measurement.zzlc;

public final class ZzlcSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ZzlcSupplier();

    @Override
    public final Object get() {
        // Touches Constants so that its static initializer has run.
        CachedFlag<Long> flag = Constants.longFlag;
        // Returns whatever zzlc.zzc() returns; the flag local itself is never read.
        return zzlc.zzc();
    }
}
