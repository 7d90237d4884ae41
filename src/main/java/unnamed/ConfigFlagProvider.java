package unnamed;

import com.google.android.gms.internal.measurement.zzma;

public final class ConfigFlagProvider implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ConfigFlagProvider();

    @Override
    public final Object get() {
        // reading the field makes sure Constants is initialized
        CachedFlag<Long> flag = Constants.flag;
        // Whatever zzma.zzb() returns is passed through unchanged.
        return zzma.zzb();
    }
}
