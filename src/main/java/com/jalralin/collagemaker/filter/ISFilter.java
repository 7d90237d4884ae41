package com.jalralin.collagemaker.filter;

import android.os.Parcelable;

/** An edit applied to a picture (ISCropFilter: the crop); copied with clone and sent in a Parcel. */
public interface ISFilter extends Parcelable, Cloneable {
}
