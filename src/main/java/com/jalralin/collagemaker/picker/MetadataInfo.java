/*
 * Parcelable holder of a width, a height and a long duration; CREATOR rebuilds it by reading the
 * fields in the order writeToParcel writes them.
 */
package com.jalralin.collagemaker.picker;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Intrinsics;

public final class MetadataInfo implements Parcelable {
    public int width;

    public int height;

    public long duration;

    public static final Parcelable.Creator<MetadataInfo> CREATOR = new Parcelable.Creator<MetadataInfo>() {
        @Override
        public MetadataInfo createFromParcel(Parcel in) {
            MetadataInfo info = new MetadataInfo();
            // Reads must mirror writeToParcel, two ints then one long; if either side changes its
            // order, every later field is read from the wrong bytes.
            info.width = in.readInt();
            info.height = in.readInt();
            info.duration = in.readLong();
            return info;
        }

        @Override
        public MetadataInfo[] newArray(int size) {
            return new MetadataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.f(dest, "dest");
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.duration);
    }
}
