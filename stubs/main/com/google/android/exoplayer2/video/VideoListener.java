package com.google.android.exoplayer2.video;

/** Stand-in (see Player): told about the video's size and its first frame. */
public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
