/*
 * Singleton FlagSupplier whose get() returns the long from zzkz.zzE(), cast to int and boxed.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class VersionSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new VersionSupplier();

    public final Object get() {
        CachedFlag<Long> cachedFlag = Constants.longFlag;
        return (int) zzkz.zzE();
    }
}
