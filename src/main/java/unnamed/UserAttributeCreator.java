/*
 * Reads and writes zzkg objects in a tagged-field Parcel format. writeToParcel opens an object
 * header, writes each field under its numeric id with a size header, leaves out ids 4 and 8 when
 * their values are null, then closes the header. createFromParcel reads field headers up to the
 * recorded end, dispatches on each id, and builds a zzkg with defaults for any field it never saw.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.zzkg;

public final class UserAttributeCreator implements Parcelable.Creator {
    public static void writeToParcel(zzkg zzkg, Parcel parcel, int i2) {
        int beginObjectHeader = AppUtils3.beginObjectHeader(parcel, 20293);
        int i3 = zzkg.d;
        // Field 1 declares a 4-byte payload to match the int written next; field 3 likewise
        // declares 8 bytes for its long.
        AppUtils3.writeSizedHeader(parcel, 1, 4);
        parcel.writeInt(i3);
        AppUtils3.writeStringField(parcel, 2, zzkg.e, false);
        long j2 = zzkg.f;
        AppUtils3.writeSizedHeader(parcel, 3, 8);
        parcel.writeLong(j2);
        Long l2 = zzkg.g;
        // Nullable boxed fields are left out when null, and the reader then keeps its null default
        // for that id.
        if (l2 != null) {
            AppUtils3.writeSizedHeader(parcel, 4, 8);
            parcel.writeLong(l2.longValue());
        }
        AppUtils3.writeStringField(parcel, 6, zzkg.h, false);
        AppUtils3.writeStringField(parcel, 7, zzkg.i, false);
        Double d2 = zzkg.j;
        if (d2 != null) {
            AppUtils3.writeSizedHeader(parcel, 8, 8);
            parcel.writeDouble(d2.doubleValue());
        }
        AppUtils3.finishSizedHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position: the loop below reads headers until dataPosition
        // reaches it.
        int readObjectHeader = AppUtils3.readObjectHeader(parcel);
        String str = null;
        Long l2 = null;
        Float f2 = null;
        String str2 = null;
        String str3 = null;
        Double d2 = null;
        long j2 = 0;
        int i2 = 0;
        while (parcel.dataPosition() < readObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header select the field id; for example, a header whose low
            // half is 3 reads a long into j2.
            switch (65535 & readInt) {
                case 1:
                    i2 = AppUtils3.readInt(parcel, readInt);
                    break;
                case 2:
                    str = AppUtils3.readString(parcel, readInt);
                    break;
                case 3:
                    j2 = AppUtils3.readLong(parcel, readInt);
                    break;
                case 4:
                    int readHeaderSize = AppUtils3.readHeaderSize(parcel, readInt);
                    // A size of zero marks a null value; otherwise the size is checked against
                    // exactly 8 before the long is read.
                    if (readHeaderSize == 0) {
                        l2 = null;
                        break;
                    } else {
                        AppUtils3.enforceSizeEquals(parcel, readHeaderSize, 8);
                        l2 = parcel.readLong();
                        break;
                    }
                // Id 5 holds an optional float, but writeToParcel never writes it, so parcels
                // produced there leave f2 null.
                case 5:
                    int readHeaderSize2 = AppUtils3.readHeaderSize(parcel, readInt);
                    if (readHeaderSize2 == 0) {
                        f2 = null;
                        break;
                    } else {
                        AppUtils3.enforceSizeEquals(parcel, readHeaderSize2, 4);
                        f2 = Float.valueOf(parcel.readFloat());
                        break;
                    }
                case 6:
                    str2 = AppUtils3.readString(parcel, readInt);
                    break;
                case 7:
                    str3 = AppUtils3.readString(parcel, readInt);
                    break;
                case 8:
                    int readHeaderSize3 = AppUtils3.readHeaderSize(parcel, readInt);
                    if (readHeaderSize3 == 0) {
                        d2 = null;
                        break;
                    } else {
                        AppUtils3.enforceSizeEquals(parcel, readHeaderSize3, 8);
                        d2 = Double.valueOf(parcel.readDouble());
                        break;
                    }
                default:
                    // Unrecognised ids are skipped, so extra fields do not stop the loop.
                    AppUtils3.skipField(parcel, readInt);
                    break;
            }
        }
        // After the loop, checks that reading did not run past the object's end.
        AppUtils3.enforceNoOverread(parcel, readObjectHeader);
        // Fields that were not present keep their defaults: 0 for the int and the long, null for
        // the rest.
        return new zzkg(i2, str, j2, l2, f2, str2, str3, d2);
    }

    @Override
    public final Object[] newArray(int i2) {
        return new zzkg[i2];
    }
}
