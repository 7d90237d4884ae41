/*
 * A shared supplier that returns the value of zzkz.zzc() narrowed with an int cast and boxed as an
 * Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class IntFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        CachedFlag<Long> forcedFlag = Constants.flag;
        return Integer.valueOf((int) zzkz.zzc());
    }
}
