/*
 * Supplies a flag value by returning whatever zzmv.zze() from the measurement library gives;
 * callers share the single INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmv;

/**
 * {@link FlagSupplier} backed by the measurement library.
 */
public final class CountFlagSupplier implements FlagSupplier {

  public static final FlagSupplier INSTANCE = new CountFlagSupplier();

  @Override
  public final Object get() {
    CachedFlag<Long> flag = Constants.longFlag;
    return zzmv.zze();
  }
}
