package unnamed;

import com.google.android.gms.internal.measurement.zzkw;

public final class MeasurementConfigSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE;

    public MeasurementConfigSupplier() {
        super();
    }

    static {
        // Holds no state, so one shared instance serves all callers; each get() asks zzkw.zzc()
        // afresh.
        INSTANCE = new MeasurementConfigSupplier();
    }

    @Override
    public final Object get() {
        // The flag is read but not used; only the static value below is returned.
        Flag<Long> flag = Flags.longFlag;
        return zzkw.zzc();
    }

}
