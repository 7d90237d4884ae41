/*
 * Supplies a flag value by returning whatever zznk.zzc() from the measurement library gives;
 * callers share the single INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznk;

/**
 * {@link FlagSupplier} backed by the measurement library.
 */
public final class TimeoutFlagSupplier implements FlagSupplier {

  public static final FlagSupplier INSTANCE = new TimeoutFlagSupplier();

  @Override
  public final Object get() {
    CachedFlag<Long> flag = Constants.longFlag;
    return zznk.zzc();
  }
}
