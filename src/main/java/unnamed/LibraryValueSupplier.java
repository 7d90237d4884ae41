/*
 * Singleton FlagSupplier whose get returns the result of zzmv.zzc() on each call.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmv;

public final class LibraryValueSupplier implements FlagSupplier {

  public static final FlagSupplier INSTANCE = new LibraryValueSupplier();

  @Override
  public final Object get() {
    CachedFlag<Long> flag = Constants.longFlag;
    return zzmv.zzc();
  }
}
