/*
 * Singleton FlagSupplier whose get returns the result of zznq.zzb() on each call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zznq;

public final class FlagValueSupplier implements FlagSupplier {

  public static final FlagSupplier INSTANCE = new FlagValueSupplier();

  @Override
  public final Object get() {
    CachedFlag<Long> flag = Constants.longFlag;
    return zznq.zzb();
  }
}
