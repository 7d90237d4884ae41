/*
 * Carries a cut between screens as a Parcelable. The parcel constructor reads the four fields in
 * the order writeToParcel writes them (int, int, long, long), and the two must stay in step.
 */
package com.torsavia.videocore.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of a clip that is kept, in milliseconds of the source: from start to end (duration
 * long), out of the clip's totalDuration.
 */
public class CutInfo implements Parcelable {
    public int start;
    public int end;
    public long duration;
    public long totalDuration;

    public CutInfo(int start, long duration, long totalDuration) {
        this.start = start;
        this.duration = duration;
        // end is worked out once here; for example, start 2000 and duration 3000 give 5000. Later
        // changes to start or duration do not update it, and the sum is cast to int.
        this.end = (int) (start + duration);
        this.totalDuration = totalDuration;
    }

    protected CutInfo(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        duration = in.readLong();
        totalDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeLong(duration);
        dest.writeLong(totalDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CutInfo> CREATOR = new Creator<CutInfo>() {
        @Override
        public CutInfo createFromParcel(Parcel source) {
            return new CutInfo(source);
        }

        @Override
        public CutInfo[] newArray(int size) {
            return new CutInfo[size];
        }
    };
}
