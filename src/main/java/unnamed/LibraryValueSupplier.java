package unnamed;

import com.google.android.gms.internal.measurement.zzmv;

public final class LibraryValueSupplier implements Supplier {

  /**
   * Has no state, so one shared INSTANCE serves all callers.
   */
  public static final Supplier INSTANCE = new LibraryValueSupplier();

  @Override
  public final Object get() {
    MeasurementFlag<Long> flag = MeasurementFlags.LONG_FLAG;
    return zzmv.zzc();
  }
}
