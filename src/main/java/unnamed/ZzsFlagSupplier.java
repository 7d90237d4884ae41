/*
 * Stateless singleton FlagSupplier whose get reads Constants.longFlag into a local and returns
 * zzkz.zzs() from the measurement library.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class ZzsFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ZzsFlagSupplier();

    @Override
    public final Object get() {
        CachedFlag<Long> flag = Constants.longFlag;
        return zzkz.zzs();
    }
}
