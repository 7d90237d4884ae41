package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;


import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.VideoTrimActivity;
import com.torsavia.videoglitch.edit.bean.VideoBean;
import com.torsavia.videoglitch.edit.widget.VideoCutSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import org.renrerix.asset.LottieTemplateImageAsset;
import unnamed.Orientation2;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30: the slot menu's trim opens the trim screen on the slot's clip, which plays; the right
 * handle shortens the cut, the speed panel doubles the speed, rotate turns the clip, a drag pans
 * it, and confirm gives the slot its cut, speed, turn and framing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TrimScreenTest {

    @Test
    public void trimSpeedRotatePanReachTheSlot() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        File clip = new File(slot.bundlePath(), "clip.mp4");
        clip.createNewFile();
        // what the platform's decoder and player read from the clip: a 1280x720 video track of 6 s
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getAbsolutePath()),
                MediaFormat.createVideoFormat("video/avc", 1280, 720), new byte[0]);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(clip));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(6000, 0));
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, clip.getAbsolutePath());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.d_).getVisibility());
        editor.findViewById(R.id.d_).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        VideoTrimActivity trim = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        EditorTestSupport.waitFor(() -> trim.trimController != null && trim.myPlayer.isPlaying());
        long kept = trim.cutInfo.duration;

        VideoCutSeekBar bar = trim.findViewById(R.id.gi);
        float width = bar.getMeasuredWidth() - bar.horizontalMargin;
        float rightX = bar.getRightProgress() * width + bar.leftMargin;
        drag(bar, rightX + bar.leftMargin / 2f, -width / 4, 1);
        assertTrue(trim.cutInfo.duration < kept);

        trim.findViewById(R.id.ey).performClick();
        SeekBar speed = trim.findViewById(R.id.u3);
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 15, true);
        trim.findViewById(R.id.eo).performClick();
        View clipView = trim.findViewById(R.id.pe);
        drag(clipView, clipView.getWidth() / 2f, clipView.getHeight() / 4f, 4);

        trim.findViewById(R.id.dd).performClick();
        ShadowActivity shadow = shadowOf(trim);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        VideoBean bean = result.getParcelableExtra("YP7SrxvM");
        RectF framing = result.getParcelableExtra("cropRectF");
        assertEquals(2f, bean.pitch, 0f);
        assertEquals(270, bean.width);
        assertTrue(framing.width() < 1f || framing.height() < 1f);

        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(bean.cutInfo.duration * 1000, slot.cutTimeRange().durationUs);
        assertEquals(2f, slot.speed(), 0f);
        assertEquals(Orientation2.ROTATION_270, slot.outputOrientation());
        assertEquals(framing, slot.outputCropRect());
    }

    /** A one-finger drag from (x, its centre) by dx, dy in steps. */
    private static void drag(View view, float x, float dx, int steps) {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dx * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dx, 0));
    }
}
