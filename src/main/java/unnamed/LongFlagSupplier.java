package unnamed;

import com.google.android.gms.internal.measurement.zzlu;

/**
 * Stateless supplier shared through INSTANCE. It returns the flag value boxed as a Long.
 */
public final class LongFlagSupplier implements Supplier {
    public static final Supplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        ForcedFlag<Long> forcedFlag = Constants.flag;
        return Long.valueOf(zzlu.zzc());
    }
}
