package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

public final class ZzkzSupplier implements FlagSupplier {
    public static final FlagSupplier INSTANCE = new ZzkzSupplier();

    @Override
    public final Object get() {
        // Touches Constants so that its static initializer has run.
        CachedFlag<Long> flag = Constants.longFlag;
        // Returns whatever zzkz.zzu() returns; the flag local itself is never read.
        return zzkz.zzu();
    }
}
