/*
 * Client-side binder proxy for the measurement service. Each method writes its arguments, in a
 * fixed order, into a fresh parcel from zza and sends it under a fixed numeric code. Methods with
 * a result go through zzz, read the reply parcel and recycle it; methods without one go through
 * zzc and read nothing back. The argument order and the codes must match what the remote service
 * reads, so neither can be changed on this side alone.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.zza;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

public final class MeasurementServiceProxy extends zza implements IMeasurementService {
    public MeasurementServiceProxy(IBinder binder) {
        // The descriptor string passed to the base class names the remote interface this proxy
        // talks to.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final List<zzaa> queryConditionalUserProperties(String str, String str2, zzp appInfo) {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzc.zzd(data, appInfo);
        Parcel reply = zzz(16, data);
        // The reply is read into a typed list with zzaa's CREATOR before the parcel is recycled,
        // since a recycled parcel must not be read.
        List<zzaa> createTypedArrayList = reply.createTypedArrayList(zzaa.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void resetData(zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, appInfo);
        zzc(20, data);
    }

    @Override
    public final String getAppInstanceId(zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, appInfo);
        Parcel reply = zzz(11, data);
        // The instance id is read as a string before recycle returns the reply parcel to the pool.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setConditionalUserProperty(zzaa conditionalProperty, zzp appInfo) {
        Parcel data = zza();
        // The conditional property is written before the app info, and the service reads them in
        // this order.
        zzc.zzd(data, conditionalProperty);
        zzc.zzd(data, appInfo);
        zzc(12, data);
    }

    @Override
    public final void logEventAt(long j, String str, String str2, String str3) {
        Parcel data = zza();
        // The timestamp goes first, then the three strings, sent through zzc with no reply read.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        zzc(10, data);
    }

    @Override
    public final List<zzkg> queryUserProperties(String str, String str2, boolean z, zzp appInfo) {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        // The boolean is written through zzc.zzb between the two strings and the app info.
        zzc.zzb(data, z);
        zzc.zzd(data, appInfo);
        Parcel reply = zzz(14, data);
        List<zzkg> createTypedArrayList = reply.createTypedArrayList(zzkg.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List<zzaa> queryConditionalUserPropertiesByOrigin(String str, String str2, String str3) {
        Parcel data = zza();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = zzz(17, data);
        List<zzaa> createTypedArrayList = reply.createTypedArrayList(zzaa.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void startSession(zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, appInfo);
        zzc(18, data);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, bundle);
        zzc.zzd(data, appInfo);
        zzc(19, data);
    }

    @Override
    public final byte[] bundleEventForUpload(zzas event, String str) {
        Parcel data = zza();
        zzc.zzd(data, event);
        data.writeString(str);
        Parcel reply = zzz(9, data);
        // The bundled event comes back as a raw byte array read from the reply.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void uploadPendingData(zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, appInfo);
        zzc(6, data);
    }

    @Override
    public final void setUserProperty(zzkg userProperty, zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, userProperty);
        zzc.zzd(data, appInfo);
        // The user property is written, then the app info, and the parcel is sent without reading
        // a reply.
        zzc(2, data);
    }

    @Override
    public final void registerAppInstance(zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, appInfo);
        zzc(4, data);
    }

    @Override
    public final void logEvent(zzas event, zzp appInfo) {
        Parcel data = zza();
        zzc.zzd(data, event);
        zzc.zzd(data, appInfo);
        // The event is written, then the app info, and the parcel is sent without reading a reply.
        zzc(1, data);
    }

    @Override
    public final List<zzkg> getUserPropertiesByOrigin(String str, String str2, String str3, boolean z) {
        Parcel data = zza();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        zzc.zzb(data, z);
        Parcel reply = zzz(15, data);
        List<zzkg> createTypedArrayList = reply.createTypedArrayList(zzkg.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }
}
