/*
 * Singleton FlagSupplier that returns zzkz.zzA() cast to int and boxed as an Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class SdkVersionSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new SdkVersionSupplier();

    public SdkVersionSupplier() {
    }

    @Override
    public final Object get() {
        // Touches the flag holder before reading the value.
        final CachedFlag<Long> flag = Constants.longFlag;
        return (int) zzkz.zzA();
    }
}
