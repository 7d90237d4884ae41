package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement service's parcel of a user property (Play-services measurement, not
 * served), under the name the copy of the service's interface (unnamed.AppMeasurementService)
 * gives it: no member of it is read in the build.
 */
public final class zzkg {
}
