/*
 * Declares the operations of a measurement service as an Android IInterface, so implementations
 * can be passed through Binder. The operations cover logging events, setting and querying user
 * properties and conditional user properties, reading the app instance ID, default event
 * parameters, sessions, registering the app instance, uploading, bundling an event for upload, and
 * resetting data. Most calls take a zzp parameter object. logEventAt, bundleEventForUpload and the
 * two by-origin queries take plain strings instead.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import androidx.annotation.Nullable;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

public interface AppMeasurementService extends IInterface {

    void logEventAt(long timestamp, @Nullable String name, @Nullable String value, String appId);

    void setConditionalUserProperty(zzaa property, zzp params);

    List<zzaa> queryConditionalUserProperties(@Nullable String origin, @Nullable String namePattern,
                                              zzp params);

    void setUserProperty(zzkg property, zzp params);

    List<zzkg> queryUserProperties(@Nullable String origin, @Nullable String namePattern,
                                   boolean includeInternalPrefixUserProperties, zzp params);

    /**
     * Unlike queryUserProperties, this is addressed by origin directly and takes no zzp
     * parameters.
     */
    List<zzkg> getUserPropertiesByOrigin(String origin, @Nullable String firebaseInternal,
                                         @Nullable String namePattern, boolean includeInternalPrefixUserProperties);

    List<zzaa> queryConditionalUserPropertiesByOrigin(String origin, @Nullable String firebaseInternal,
                                                      @Nullable String namePattern);

    String getAppInstanceId(zzp params);

    void logEvent(zzas event, zzp params);

    void setDefaultEventParameters(Bundle bundle, zzp params);

    void startSession(zzp params);

    void registerAppInstance(zzp params);

    void uploadPendingData(zzp params);

    @Nullable
    byte[] bundleEventForUpload(zzas event, String appId);

    void resetData(zzp params);

}
