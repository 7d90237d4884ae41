package unnamed;

/**
 * Stand-in for the crash-report library's device identity (Firebase Crashlytics, not served)
 * that UniqueIdGenerator takes the device part of an id from.
 */
public interface DeviceInfo {
    String getDeviceId();
}
