/*
 * Three FlagSuppliers, each a shared singleton, return a static value from the measurement
 * library. Each reads a cached flag from Constants, but returns the library value, not the flag.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;
import com.google.android.gms.internal.measurement.zzmp;

public final class MeasurementFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE;
    
    static {
        INSTANCE = new MeasurementFlagSupplier();
    }
    
    @Override
    public final Object get() {
        final CachedFlag<Long> flag = Constants.flag;
        return zzkz.zzd();
    }

    /**
     * Shared instance whose get returns zzmp.zzc().
     */
    public static final class ZzmpSupplier implements FlagSupplier {
        public static final FlagSupplier instance = new ZzmpSupplier();

        @Override
        public final Object get() {
            CachedFlag<Long> longFlag = Constants.longFlag;
            return zzmp.zzc();
        }
    }

    /**
     * Supplies the value of zzkz.zze() through a single shared FlagSupplier.
     */
    public static final class ZzeSupplier implements FlagSupplier {
        public static final FlagSupplier INSTANCE = new ZzeSupplier();

        @Override
        public final Object get() {
            CachedFlag<Long> cachedFlag = Constants.longFlag;
            return zzkz.zze();
        }
    }
}
