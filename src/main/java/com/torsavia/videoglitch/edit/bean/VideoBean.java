/*
 * Holds one video clip's cut info, optional audio cut, rotation, size, offset, opacity, position,
 * speed, layer and pitch, and serializes them through Parcel. The nested CutInfo and
 * AudioCutterBean are written as Parcelables, so each needs its own CREATOR. The Parcel
 * constructor must read every field in exactly the order writeToParcel writes it.
 */
package com.torsavia.videoglitch.edit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsavia.videocore.bean.CutInfo;

public class VideoBean implements Parcelable {
    public CutInfo cutInfo;
    public AudioCutterBean audioCut;

    public float rotation;

    public int width;
    public int height;

    public int left;
    public int top;

    /**
     * alpha, speed and pitch default to 1f, while the other numeric fields start at 0.
     */
    public float alpha = 1f;

    public float positionX;
    public float positionY;

    public float speed = 1f;

    public int layer;

    public float pitch = 1f;

    public VideoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so a null cutInfo or audioCut is written
        // and read back as null.
        dest.writeParcelable(this.cutInfo, flags);
        dest.writeParcelable(this.audioCut, flags);
        dest.writeFloat(this.rotation);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.left);
        dest.writeInt(this.top);
        dest.writeFloat(this.alpha);
        dest.writeFloat(this.positionX);
        dest.writeFloat(this.positionY);
        dest.writeFloat(this.speed);
        dest.writeInt(this.layer);
        dest.writeFloat(this.pitch);
    }

    protected VideoBean(Parcel in) {
        // The class loader given here is used to find the nested type's CREATOR when it is read
        // back.
        this.cutInfo = in.readParcelable(CutInfo.class.getClassLoader());
        this.audioCut = in.readParcelable(AudioCutterBean.class.getClassLoader());
        this.rotation = in.readFloat();
        this.width = in.readInt();
        this.height = in.readInt();
        this.left = in.readInt();
        this.top = in.readInt();
        this.alpha = in.readFloat();
        this.positionX = in.readFloat();
        this.positionY = in.readFloat();
        this.speed = in.readFloat();
        this.layer = in.readInt();
        this.pitch = in.readFloat();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
