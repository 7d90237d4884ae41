package unnamed;

import com.google.android.gms.internal.measurement.zznq;

public final class FlagValueSupplier implements Supplier {

  /**
   * Has no state, so one shared INSTANCE serves all callers.
   */
  public static final Supplier INSTANCE = new FlagValueSupplier();

  @Override
  public final Object get() {
    MeasurementFlag<Long> flag = MeasurementFlags.LONG_FLAG;
    return zznq.zzb();
  }
}
