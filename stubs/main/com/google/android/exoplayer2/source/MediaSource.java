package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/** Stand-in (see Player): media a player plays, handed to the platform's player. */
public interface MediaSource {
    void setDataSource(Context context, MediaPlayer mediaPlayer) throws IOException;
}
