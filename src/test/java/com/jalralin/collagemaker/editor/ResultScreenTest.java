package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.widget.StarCheckView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.ResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

import device.Device;
import unnamed.AppState;
import unnamed.SubscribeProFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 49-55: the result screen the editor's save opens. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditActivity editor;
    private String remoteConfig;

    @Before
    public void device() {
        Device.install();
        remoteConfig = System.getProperty("remote.config.file");
    }

    @After
    public void restore() {
        System.setProperty("remote.config.file", remoteConfig);
    }

    /** Saves the sample story in the editor and opens the result screen as the editor asked. */
    private ResultActivity saveAndShowResult() throws Exception {
        editor = EditorTestSupport.openEditor("one_photo").get();
        editor.binding.btnSave.performClick();
        EditorTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static boolean showsPro(ResultActivity result) {
        return result.getSupportFragmentManager().findFragmentById(R.id.jh) instanceof SubscribeProFragment;
    }

    @Test
    public void job49_theSavedVideoPlays() throws Exception {
        ResultActivity result = saveAndShowResult();
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) result.findViewById(R.id.wc)).getPlayer();
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        EditorTestSupport.waitFor(() -> media.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(4000, media.getMediaInfo().duration);
        assertTrue(player.mediaPlayer.isLooping());
    }

    @Test
    public void job50_sharingToAnAppSendsTheVideoOrOffersTheApp() throws Exception {
        ResultActivity result = saveAndShowResult();
        result.findViewById(R.id.et).performClick();
        assertNotNull("no Instagram: the dialog offers it", ShadowDialog.getLatestDialog());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        result.findViewById(R.id.ew).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void job51_sharingToOtherAppsSendsTheVideo() throws Exception {
        ResultActivity result = saveAndShowResult();
        result.findViewById(R.id.eu).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", video.getScheme());
        assertTrue(AppState.INSTANCE.getSharedToOtherApp());
    }

    @Test
    public void job52_backReturnsToTheEditorAndDoneLeavesIt() throws Exception {
        ResultActivity result = saveAndShowResult();
        result.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());

        ResultActivity again = Robolectric.buildActivity(ResultActivity.class, result.getIntent()).setup().get();
        again.findViewById(R.id.dt).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertFalse(editor.isFinishing());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        EditorTestSupport.waitFor(editor::isFinishing);
    }

    @Test
    public void job53_theProBannerAndTheSecondSaveShowThePro() throws Exception {
        app.getSharedPreferences("story", Context.MODE_PRIVATE).edit().putInt("SavedCount", 1).commit();
        ResultActivity second = saveAndShowResult();
        assertTrue("second save: the Pro page", showsPro(second));

        ResultActivity third = Robolectric.buildActivity(ResultActivity.class, second.getIntent()).setup().get();
        assertFalse(showsPro(third));
        third.findViewById(R.id.pm).performClick();
        third.getSupportFragmentManager().executePendingTransactions();
        assertTrue("the banner: the Pro page", showsPro(third));
    }

    @Test
    public void job54_theRatePromptShowsOnTheFirstSave() throws Exception {
        File flags = File.createTempFile("remote", ".json");
        Files.write(flags.toPath(), "{\"enable_popup_rate\": \"true\"}".getBytes("UTF-8"));
        System.setProperty("remote.config.file", flags.getPath());
        saveAndShowResult();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        // five stars and rate: the store page opens and the app counts as rated
        for (StarCheckView star : findStars(prompt)) {
            star.performClick();
        }
        android.widget.TextView rate = findRate(prompt);
        rate.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market", store.getData().getScheme());
        assertTrue(app.getSharedPreferences("story", Context.MODE_PRIVATE).getBoolean("isRated", false));
    }

    @Test
    public void job55_theInterstitialIsAskedAfterASaveWithoutPro() throws Exception {
        saveAndShowResult();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("调用全屏广告")));
    }

    private static java.util.List<StarCheckView> findStars(Dialog dialog) {
        java.util.List<StarCheckView> stars = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), StarCheckView.class, stars);
        return stars;
    }

    private static android.widget.TextView findRate(Dialog dialog) {
        java.util.List<android.widget.TextView> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), android.widget.TextView.class, texts);
        for (android.widget.TextView text : texts) {
            if ("RATE".contentEquals(text.getText())) {
                return text;
            }
        }
        throw new AssertionError("no rate button");
    }

    private static <T> void collect(android.view.View view, Class<T> type, java.util.List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
