package unnamed;

import com.google.android.gms.internal.measurement.zzmj;

public final class MeasurementDefaultSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE;

    public MeasurementDefaultSupplier() {
        super();
    }

    static {
        // The class holds no state, so callers share this single instance instead of constructing
        // new ones.
        INSTANCE = new MeasurementDefaultSupplier();
    }

    @Override
    public final Object get() {
        // The flag is read but not used; only the static value below is returned.
        CachedFlag<Long> flag = Constants.longFlag;
        return zzmj.zzd();
    }

}
