/*
 * Rebuilds a zzj from a parcel. The object header gives the end position, and tagged fields are
 * read until that position, keeping one string, one binder and two flags. The object is then built
 * from those values.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzj;

public final class TokenCreator implements Parcelable.Creator<zzj> {

    @Override
    public final zzj createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: null for the string and binder, and
        // false for both flags.
        boolean secondFlag = false;

        int end = Assertions.readObjectHeader(parcel);
        boolean firstFlag = false;
        IBinder binder = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id, while the readers take the whole
            // header; ids other than 1 to 4 are skipped.
            switch (65535 & header) {
                case 1:
                    text = Assertions.readString(parcel, header);
                    break;
                case 2:
                    binder = Assertions.readStrongBinder(parcel, header);
                    break;
                case 3:
                    firstFlag = Assertions.readBoolean(parcel, header);
                    break;
                case 4:
                    secondFlag = Assertions.readBoolean(parcel, header);
                    break;
                default:
                    Assertions.skipField(parcel, header);
            }
        }
        // Called with the header's end position once the loop has consumed every field.
        Assertions.enforceNoOverread(parcel, end);
        return new zzj(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final zzj[] newArray(int i) {
        return new zzj[i];
    }
}
