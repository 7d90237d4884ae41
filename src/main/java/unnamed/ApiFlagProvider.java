package unnamed;

import com.google.android.gms.internal.measurement.zzlr;

public final class ApiFlagProvider implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ApiFlagProvider();

    @Override
    public final Object get() {
        // reading the field makes sure Constants is initialized
        CachedFlag<Long> flag = Constants.flag;
        // Whatever zzlr.zzc() returns is passed through unchanged.
        return zzlr.zzc();
    }
}
