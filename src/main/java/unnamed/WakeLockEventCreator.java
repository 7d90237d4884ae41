/*
 * Rebuilds a WakeLockEvent from a parcel laid out as tagged fields. It reads the object's end
 * position, then repeatedly reads a field header and dispatches on the header's id to fill a local
 * variable. Fields may arrive in any order, ids with no case are skipped, and absent fields keep
 * their defaults of 0, null or false. After the loop the end position is passed to
 * enforceNoOverread, and the locals go to the WakeLockEvent constructor in the constructor's own
 * argument order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Despite its name, this value serves as the end offset of the object's data, because the
        // loop runs only while dataPosition is below it.
        final int parcelObjectHeader = AppUtils3.readObjectHeader(parcel);
        // Each local keeps its default if its id never appears in the parcel.
        long timeMillis = 0L;
        long elapsedRealtime = 0L;
        long timeout = 0L;
        String wakeLockName = null;
        ArrayList<String> callingPackages = null;
        String eventKey = null;
        String secondaryWakeLockName = null;
        String hostPackage = null;
        String codePackage = null;
        int versionCode = 0;
        int eventType = 0;
        int wakeLockType = 0;
        int deviceState = 0;
        float beginPowerPercentage = 0.0f;
        boolean isAcquired = false;
        while (parcel.dataPosition() < parcelObjectHeader) {
            final int header = parcel.readInt();
            // Only the low 16 bits select the field. For example, header 0x00040002 masks to 2 and
            // is read as timeMillis, while the full header is passed to the reader.
            switch (0xFFFF & header) {
                default: {
                    // Ids with no case here, such as 3, 7 and 9, are skipped rather than rejected,
                    // so decoding continues past them.
                    AppUtils3.skipField(parcel, header);
                    continue;
                }
                // Case order does not matter because each id feeds exactly one local; a repeated
                // id overwrites the earlier value.
                case 2: {
                    timeMillis = AppUtils3.readLong(parcel, header);
                    continue;
                }
                case 18: {
                    isAcquired = AppUtils3.readBoolean(parcel, header);
                    continue;
                }
                case 17: {
                    codePackage = AppUtils3.readString(parcel, header);
                    continue;
                }
                case 16: {
                    timeout = AppUtils3.readLong(parcel, header);
                    continue;
                }
                case 15: {
                    beginPowerPercentage = AppUtils3.readFloat(parcel, header);
                    continue;
                }
                case 14: {
                    deviceState = AppUtils3.readInt(parcel, header);
                    continue;
                }
                case 13: {
                    hostPackage = AppUtils3.readString(parcel, header);
                    continue;
                }
                case 12: {
                    eventKey = AppUtils3.readString(parcel, header);
                    continue;
                }
                case 11: {
                    eventType = AppUtils3.readInt(parcel, header);
                    continue;
                }
                case 10: {
                    secondaryWakeLockName = AppUtils3.readString(parcel, header);
                    continue;
                }
                case 8: {
                    elapsedRealtime = AppUtils3.readLong(parcel, header);
                    continue;
                }
                case 6: {
                    callingPackages = AppUtils3.readStringArrayList(parcel, header);
                    continue;
                }
                case 5: {
                    wakeLockType = AppUtils3.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    wakeLockName = AppUtils3.readString(parcel, header);
                    continue;
                }
                case 1: {
                    versionCode = AppUtils3.readInt(parcel, header);
                    continue;
                }
            }
        }
        // Runs once the read position reaches or passes the end offset, to check the final
        // position against it.
        AppUtils3.enforceNoOverread(parcel, parcelObjectHeader);
        // The argument order differs from the field ids: versionCode (id 1) comes first, eventType
        // (id 11) third and isAcquired (id 18) last.
        return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages, eventKey, elapsedRealtime, deviceState, secondaryWakeLockName, hostPackage, beginPowerPercentage, timeout, codePackage, isAcquired);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // The array is typed as WakeLockEvent[] so that it matches the objects this creator
        // produces.
        return new WakeLockEvent[n];
    }
}
