package com.jalralin.collagemaker.editor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import device.Device;
import playstore.PlayStoreClient;
import unnamed.PrefsHelper;
import unnamed.SubscribeProFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's save button writes the story as an MP4 and opens the result screen on it. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {
    @Before
    public void device() {
        Device.install();
    }

    @Test
    public void saveWritesTheStoryAsAVideoAndOpensTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        editor.binding.btnSave.performClick();
        EditorTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File video = new File(result.getStringExtra("FILE_PATH"));
        assertEquals(new File(PrefsHelper.getSavePath()), video.getParentFile());
        // the story is saved at the canvas's size (the template is loaded at its scale), so its
        // texts stand in the video where they stood on the canvas
        View canvas = editor.getPlayerContainer();
        assertEquals((float) canvas.getWidth() / canvas.getHeight(), result.getFloatExtra("KEY_RATIO", 0f), 1e-6f);
        assertTrue(result.getBooleanExtra("SHOW_AD", false));
        assertEquals(1, app.getSharedPreferences("story", Context.MODE_PRIVATE).getInt("SavedCount", 0));

        // the story without music: one H.264 track of its four seconds (100 frames at 25 fps)
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(video.getPath());
        assertEquals(1, extractor.getTrackCount());
        MediaFormat track = extractor.getTrackFormat(0);
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, track.getString(MediaFormat.KEY_MIME));
        assertEquals(canvas.getWidth() & ~1, track.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(4_000_000L, track.getLong(MediaFormat.KEY_DURATION));
    }

    /** The watermark box's f7 asks for Pro while unpaid; bought there, the watermark goes. */
    @Test
    public void watermarkButtonAsksForProAndIsOffOncePaid() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        Fragment pro = tapWatermark(editor);
        assertEquals("EditWatermark", pro.requireArguments().getString("PRO_FROM"));
        pro.requireView().findViewById(R.id.dl).performClick(); // unpaid: the store's flow is left
        pro.requireView().findViewById(R.id.dh).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.getShowWatermark());
        assertEquals(View.VISIBLE, editor.binding.layoutWatermark.getVisibility());

        PlayStoreClient.recordPurchase("videostory.template.animatedstorymaker.vip.pro");
        tapWatermark(editor).requireView().findViewById(R.id.dl).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.getShowWatermark());
        assertEquals(View.GONE, editor.binding.layoutWatermark.getVisibility());
        SharedPreferences story = RuntimeEnvironment.getApplication().getSharedPreferences("story", Context.MODE_PRIVATE);
        assertFalse(story.getBoolean("EnableWatermark", true));

        // switched on again in Settings, a Pro member's tap switches it off with no Pro page
        story.edit().putBoolean("EnableWatermark", true).commit();
        assertNull(tapWatermark(editor));
        assertFalse(story.getBoolean("EnableWatermark", true));
    }

    /** The engine keeps no watermark after a marked save, so the canvas and a later unmarked save draw none. */
    @Test
    public void saveAfterTheWatermarkIsOffIsUnmarked() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        EditorTestSupport.saveAndShowResult(editor);
        assertNull(engineWatermark(editor));

        PlayStoreClient.recordPurchase("videostory.template.animatedstorymaker.vip.pro");
        tapWatermark(editor).requireView().findViewById(R.id.dl).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.getShowWatermark());
        EditorTestSupport.saveAndShowResult(editor);
        assertNull(engineWatermark(editor));
    }

    private static Object engineWatermark(EditActivity editor) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(editor.player, "engine"), "mWaterFilter");
    }

    private static Fragment tapWatermark(EditActivity editor) {
        editor.binding.btnWatermark.performClick();
        ShadowLooper.idleMainLooper();
        return editor.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName());
    }
}
