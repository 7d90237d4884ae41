/*
 * Carries one audio clip's source path, start and end times, volume, flags and cut points, and
 * flattens them into an Android Parcel so the bean can be passed between components. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 */
package com.torsavia.videoglitch.edit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MusicData;

public class AudioCutterBean implements Parcelable {

    public String path;
    public int startTime;
    /**
     * Defaults to Integer.MAX_VALUE so an end that was never set compares greater than any real
     * time.
     */
    public int endTime = Integer.MAX_VALUE;
    public float volume = 1f;
    public int flags;
    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR always has this field null.
     */
    public MusicData callback;
    public int cutStart;
    public int cutEnd;

    public AudioCutterBean(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeInt(this.flags);
        dest.writeFloat(this.volume);
        dest.writeInt(this.cutStart);
        dest.writeInt(this.cutEnd);
    }

    protected AudioCutterBean(Parcel in) {
        this.path = in.readString();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        // flags is read before volume to mirror the write order; swapping either side would
        // misread the int and float bits.
        this.flags = in.readInt();
        this.volume = in.readFloat();
        this.cutStart = in.readInt();
        this.cutEnd = in.readInt();
    }

    public static final Creator<AudioCutterBean> CREATOR = new Creator<AudioCutterBean>() {
        @Override
        public AudioCutterBean createFromParcel(Parcel source) {
            return new AudioCutterBean(source);
        }

        @Override
        public AudioCutterBean[] newArray(int size) {
            return new AudioCutterBean[size];
        }
    };
}
