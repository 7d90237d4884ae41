package unnamed;

import com.google.android.gms.internal.measurement.zzkw;
import com.google.android.gms.internal.measurement.zzmj;

/**
 * Stateless; INSTANCE is the one shared copy, and each get() calls zzmj.zze() anew.
 */
public final class MeasurementConfigSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE;
    
    static {
        INSTANCE = new MeasurementConfigSupplier();
    }
    
    @Override
    public final Object get() {
        final CachedFlag<Long> flag = Constants.flag;
        return zzmj.zze();
    }

    /**
     * Supplies the value of zzkw.zzc() through a single shared FlagSupplier.
     */
    public static final class ZzkwSupplier implements FlagSupplier {
        public static final FlagSupplier INSTANCE;

        public ZzkwSupplier() {
            super();
        }

        static {
            // Holds no state, so one shared instance serves all callers; each get() asks zzkw.zzc()
            // afresh.
            INSTANCE = new ZzkwSupplier();
        }

        @Override
        public final Object get() {
            // The flag is read but not used; only the static value below is returned.
            CachedFlag<Long> flag = Constants.longFlag;
            return zzkw.zzc();
        }
    }
}
