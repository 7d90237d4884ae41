/*
 * Stateless singleton FlagSupplier whose get reads Constants.longFlag into a local and returns
 * zzkz.zzt() from the measurement library.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class ZztFlagSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ZztFlagSupplier();

    @Override
    public final Object get() {
        CachedFlag<Long> flag = Constants.longFlag;
        return zzkz.zzt();
    }
}
