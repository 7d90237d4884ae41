/*
 * Client-side binder proxy for the com.google.android.gms.dynamite.IDynamiteLoader interface. Each
 * method builds a Parcel from a_(), writes its arguments in a fixed order and passes it with a
 * numeric code to zza. That code is 6 for the source version, 2 and 4 for the two context calls,
 * and 5 and 3 for the two version queries. Each method then reads its int or ObjectWrapper result
 * from the returned Parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzd;

public final class DynamiteLoaderProxy extends zzb implements IDynamiteLoader {
  public DynamiteLoaderProxy(IBinder binder) {
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }

  /**
   * Takes no arguments; the reply's single int is read before the Parcel is recycled.
   */
  public final int getSourceVersion() throws RemoteException {
    Parcel parcel = zza(6, a_());
    int readInt = parcel.readInt();
    parcel.recycle();
    return readInt;
  }

  public final ObjectWrapper createModuleContext(ObjectWrapper wrapper, String name, int value)
      throws RemoteException {
    Parcel data = a_();
    zzd.zza(data, wrapper);
    data.writeString(name);
    data.writeInt(value);
    // The reply Parcel goes to AppUtils.toObjectWrapper to be turned into the result.
    return AppUtils.toObjectWrapper(zza(2, data));
  }

  public final ObjectWrapper createModuleContextLocal(
      ObjectWrapper wrapper, String name, int value) throws RemoteException {
    Parcel data = a_();
    zzd.zza(data, wrapper);
    data.writeString(name);
    data.writeInt(value);
    return AppUtils.toObjectWrapper(zza(4, data));
  }

  public final int getModuleVersion(
      ObjectWrapper wrapper, String name, boolean flag) throws RemoteException {
    Parcel data = a_();
    zzd.zza(data, wrapper);
    data.writeString(name);
    // The boolean is written through zzd.zza, like the wrapper, rather than with a raw Parcel
    // write.
    zzd.zza(data, flag);
    Parcel reply = zza(5, data);
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }

  public final int getModuleVersionWithUpdate(
      ObjectWrapper wrapper, String name, boolean flag) throws RemoteException {
    // Marshals exactly like getModuleVersion and differs only in sending code 3 instead of 5.
    Parcel data = a_();
    zzd.zza(data, wrapper);
    data.writeString(name);
    zzd.zza(data, flag);
    Parcel reply = zza(3, data);
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }
}
