package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class ServiceFlagProvider implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ServiceFlagProvider();

    @Override
    public final Object get() {
        // reading the field makes sure Constants is initialized
        CachedFlag<Long> flag = Constants.flag;
        // Whatever zzkz.zzn() returns is passed through unchanged.
        return zzkz.zzn();
    }
}
