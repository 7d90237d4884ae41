package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;


import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.VideoTrimActivity;
import com.torsavia.videoglitch.edit.bean.VideoBean;
import com.torsavia.videoglitch.edit.widget.VideoCutSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Locale;

import gallery.Gallery;

import org.renrerix.asset.LottieTemplateImageAsset;
import unnamed.Orientation2;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slot menu's trim opens the trim screen on the slot's clip (a gallery video), which
 * plays with the cut bar on the clip up to the slot's length; the right handle shortens the cut,
 * the label following it, the speed panel doubles the speed, rotate turns the clip, a drag pans
 * it, and confirm gives the slot its cut, speed, turn and framing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TrimScreenTest {

    @Test
    public void trimSpeedRotatePanReachTheSlot() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        Intent intent = openTrimOnAClip(editor, slot);
        VideoTrimActivity trim = startTrim(intent);
        long kept = trim.cutInfo.duration;
        VideoCutSeekBar bar = trim.findViewById(R.id.gi);
        TextView endLabel = trim.findViewById(R.id.gd);
        // it opens with the clip selected up to the slot's length (5 s), the handles at its ends
        assertEquals(5000, kept);
        assertEquals(0f, bar.getLeftProgress(), 0f);
        assertEquals(trim.trimController.timeToProgress(kept), bar.getRightProgress(), 0f);
        assertEquals("00:05.0", endLabel.getText().toString());
        float width = bar.getMeasuredWidth() - bar.horizontalMargin;
        float rightX = bar.getRightProgress() * width + bar.leftMargin;
        drag(bar, rightX + bar.leftMargin / 2f, -width / 4, 1);
        assertTrue(trim.cutInfo.duration < kept);
        long cut = trim.cutInfo.duration;
        assertEquals(String.format(Locale.ENGLISH, "00:%02d.%d", cut / 1000, cut % 1000 / 100), endLabel.getText().toString());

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

    /** Fills the slot with a gallery video (the platform's player is told it plays 6 s) and taps the menu's trim. */
    private static Intent openTrimOnAClip(EditActivity editor, LottieTemplateImageAsset slot) throws Exception {
        File clip = Gallery.install().addVideo("Camera", "clip.mp4", 1280, 720, 6000);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(clip));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(6000, 0));
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, clip.getAbsolutePath());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.d_).getVisibility());
        editor.findViewById(R.id.d_).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the trim screen as on a phone (what it posts as it starts runs before its first layout), playing. */
    private static VideoTrimActivity startTrim(Intent intent) throws Exception {
        ActivityController<VideoTrimActivity> started = Robolectric.buildActivity(VideoTrimActivity.class, intent)
                .create().start().postCreate(null).resume();
        ShadowLooper.idleMainLooper();
        VideoTrimActivity trim = started.visible().get();
        EditorTestSupport.waitFor(() -> trim.trimController != null && trim.myPlayer.isPlaying());
        return trim;
    }

    @Test
    public void aPinchOutPastTheSmallestZoomKeepsTheFrameFilled() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        VideoTrimActivity trim = startTrim(openTrimOnAClip(editor, editor.lottieTemplate.imageAssets().get(0)));

        // zoomed in, panned as far as it goes, then pinched out well past the smallest zoom
        trim.onScaleChanged(2f);
        trim.onDragOffset(-10f, 0f);
        trim.onScaleChanged(0.1f);
        trim.findViewById(R.id.dd).performClick();
        RectF framing = shadowOf(trim).getResultIntent().getParcelableExtra("cropRectF");
        assertTrue(framing.toString(), framing.left >= -0.001f && framing.right <= 1.001f);
        assertTrue(framing.toString(), framing.top >= -0.001f && framing.bottom <= 1.001f);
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
