/*
 * Parcelable creator that rebuilds a zzaa from a parcel of tagged fields. createFromParcel reads
 * the header to find where the object ends. It then loops over tags, dispatching on the low 16
 * bits of each one to read a string, long, boolean or nested parcelable into a local, and skips
 * unknown ids. Fields absent from the parcel keep their defaults of null, 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkg;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzaa[size];
    }


    @Override
    public final Object createFromParcel(Parcel in) {
        String label = null;
        // headerEnd is the parcel position where this object's fields stop; the loop runs until it
        // is reached.
        int headerEnd = AppUtils3.readObjectHeader(in);
        long mTimestamp = 0L;
        long lifetime = 0L;
        long mId = 0L;
        String mSource = null;
        String mAppId = null;
        zzkg mName = null;
        zzas mTimedOutEvent = null;
        zzas mExpiredEvent = null;
        zzas mTriggeredEvent = null;
        boolean enabled = false;

        while(in.dataPosition() < headerEnd) {
            int readId = in.readInt();
            // Only the low 16 bits pick the field, and the full tag is passed on to each reader;
            // for example, a tag of 0x00040009 selects field 9.
            switch(65535 & readId) {
                case 2:
                    mSource = AppUtils3.readString(in, readId);
                    break;
                case 3:
                    label = AppUtils3.readString(in, readId);
                    break;
                case 4:
                    mName = (zzkg)AppUtils3.readParcelable(in, readId, zzkg.CREATOR);
                    break;
                case 5:
                    mTimestamp = AppUtils3.readLong(in, readId);
                    break;
                case 6:
                    enabled = AppUtils3.readBoolean(in, readId);
                    break;
                case 7:
                    mAppId = AppUtils3.readString(in, readId);
                    break;
                case 8:
                    mTriggeredEvent = (zzas)AppUtils3.readParcelable(in, readId, zzas.CREATOR);
                    break;
                case 9:
                    mId = AppUtils3.readLong(in, readId);
                    break;
                case 10:
                    mExpiredEvent = (zzas)AppUtils3.readParcelable(in, readId, zzas.CREATOR);
                    break;
                case 11:
                    lifetime = AppUtils3.readLong(in, readId);
                    break;
                case 12:
                    mTimedOutEvent = (zzas)AppUtils3.readParcelable(in, readId, zzas.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so extra fields in the parcel
                    // are tolerated.
                    AppUtils3.skipField(in, readId);
            }
        }

        AppUtils3.enforceNoOverread(in, headerEnd);
        // Arguments go in ascending field id order, 2 through 12, so a new field must be placed by
        // its id.
        return new zzaa(mSource, label, mName, mTimestamp, enabled, mAppId, mTriggeredEvent, mId, mExpiredEvent, lifetime, mTimedOutEvent);
    }
}
