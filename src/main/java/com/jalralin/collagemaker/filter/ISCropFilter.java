/*
 * Holds a crop transform as translation, per-axis and uniform scale plus a Matrix, and copies it
 * in two ways. clone builds a separate instance field by field. writeToParcel flattens five floats
 * and nine matrix values, which CropFilterCreator reads back in the same order to rebuild the
 * filter.
 */
package com.jalralin.collagemaker.filter;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Intrinsics;

public final class ISCropFilter implements ISFilter {
    /**
     * Scales default to 1.0 and translations to 0, and new Matrix() is the identity.
     */
    public float scale = 1.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float translateX;
    public float translateY;
    public Matrix matrix = new Matrix();

    public final Object clone() {
        ISCropFilter filter = new ISCropFilter();
        filter.translateX = this.translateX;
        filter.translateY = this.translateY;
        filter.scaleX = this.scaleX;
        filter.scaleY = this.scaleY;
        filter.scale = this.scale;
        // Matrix.set copies the nine values, so the clone and this filter never share one Matrix,
        // and editing either leaves the other unchanged.
        filter.matrix.set(this.matrix);
        return filter;
    }

    public String toString() {
        String str = new StringBuilder(32).append("ISCropFilter(").append(this.translateX).append(", ").append(this.translateY).append(" - ").append(this.scaleX).append(", ").append(this.scaleY).append(", ").append(this.scale).append(")").toString();
        Intrinsics.e(str, "sb.toString()");
        return str;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.f(parcel, "dest");
        parcel.writeFloat(this.translateX);
        parcel.writeFloat(this.translateY);
        parcel.writeFloat(this.scaleX);
        parcel.writeFloat(this.scaleY);
        parcel.writeFloat(this.scale);
        // getValues fills exactly nine floats, the 3x3 matrix in row order.
        float[] values = new float[9];
        this.matrix.getValues(values);
        parcel.writeFloatArray(values);
    }

    public static final class CropFilterCreator implements Parcelable.Creator<ISCropFilter> {
        public final ISCropFilter createFromParcel(Parcel parcel) {
            Intrinsics.f(parcel, "source");
            ISCropFilter filter = new ISCropFilter();
            filter.translateX = parcel.readFloat();
            filter.translateY = parcel.readFloat();
            filter.scaleX = parcel.readFloat();
            filter.scaleY = parcel.readFloat();
            filter.scale = parcel.readFloat();
            float[] values = new float[9];
            // The array must have the length that writeToParcel wrote, nine, or readFloatArray
            // throws.
            parcel.readFloatArray(values);
            filter.matrix.setValues(values);
            return filter;
        }

        public final ISCropFilter[] newArray(int size) {
            return new ISCropFilter[size];
        }
    }

    public static final Parcelable.Creator<ISCropFilter> CREATOR = new CropFilterCreator();
}
