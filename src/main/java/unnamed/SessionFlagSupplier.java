/*
 * Supplies a flag value from the measurement library's zzkz.zzC(), narrowed by an int cast and
 * returned as a boxed Integer.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkz;

/**
 * {@link FlagSupplier} backed by the measurement library.
 */
public final class SessionFlagSupplier implements FlagSupplier {

  public static final FlagSupplier INSTANCE = new SessionFlagSupplier();

  @Override
  public final Object get() {
    CachedFlag<Long> flag = Constants.longFlag;
    return (int) zzkz.zzC();
  }
}
