/*
 * Supplies a flag value from a static measurement-library getter, narrowed by an int cast and
 * boxed as Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class IntFlagSupplier2 implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new IntFlagSupplier2();

    @Override
    public final Object get() {
        CachedFlag<Long> cachedFlag = Constants.longFlag;
        return (int) zzkz.zzG();
    }
}
