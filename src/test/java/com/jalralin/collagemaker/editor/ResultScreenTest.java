/*
 * Robolectric tests of the result screen that the editor opens after a save. Each test opens the
 * editor on the "one_photo" sample, saves it through EditorTestSupport and gets back the
 * ResultActivity that the editor started. The editor is kept in a field, so the back and done test
 * can later feed it the result screen's outcome. The tests cover playback of the saved video, the
 * share buttons and their intents, result codes, the Pro page, and the ad request found in the
 * logs.
 */
package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.ResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import device.Device;
import unnamed.AppState;
import unnamed.SubscribeProFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The result screen the editor's save opens. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    /**
     * Robolectric's application. Its shadow package manager gets the extra share target, and its
     * shared preferences are seeded with the save count.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by saveAndShowResult. Only backReturnsToTheEditorAndDoneLeavesIt reads it after the
     * result screen is open.
     */
    private EditActivity editor;

    @Before
    public void device() {
        // Runs before each test, so every test opens the editor on the state Device.install
        // leaves.
        Device.install();
    }

    /** Saves the sample story in the editor and opens the result screen as the editor asked. */
    private ResultActivity saveAndShowResult() throws Exception {
        // Stores the editor before saving, because the result screen's outcome can only be
        // delivered back to this same instance.
        editor = EditorTestSupport.openEditor("one_photo").get();
        return EditorTestSupport.saveAndShowResult(editor);
    }

    /**
     * True only when the fragment in container R.id.jh is a SubscribeProFragment. A null or other
     * fragment gives false, so the same check also proves that the Pro page has gone.
     */
    private static boolean showsPro(ResultActivity result) {
        return result.getSupportFragmentManager().findFragmentById(R.id.jh) instanceof SubscribeProFragment;
    }

    @Test
    public void theSavedVideoPlays() throws Exception {
        ResultActivity result = saveAndShowResult();
        // Casts the view's player to SimpleExoPlayer to reach its mediaPlayer field, whose
        // Robolectric shadow reports the playback state.
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) result.findViewById(R.id.wc)).getPlayer();
        ShadowMediaPlayer media = shadowOf(player.mediaPlayer);
        // Polls because playback starts asynchronously after the screen is set up, so STARTED is
        // not reached at once.
        EditorTestSupport.waitFor(() -> media.getState() == ShadowMediaPlayer.State.STARTED);
        // 4000 ms is the length of the four-second sample story.
        assertEquals(4000, media.getMediaInfo().duration);
        assertTrue(player.mediaPlayer.isLooping());
    }

    @Test
    public void sharingToAnAppSendsTheVideoOrOffersTheApp() throws Exception {
        ResultActivity result = saveAndShowResult();
        // With no app registered to take the share, the click starts nothing and shows a dialog
        // instead.
        result.findViewById(R.id.et).performClick();
        assertNull("no Instagram: nothing is sent", shadowOf(result).getNextStartedActivity());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the dialog offers it", offer.isShowing());
        // Idles the main looper so the shown dialog is laid out; only then does the cancel text
        // have a nonzero width.
        ShadowLooper.idleMainLooper();
        TextView cancel = offer.findViewById(R.id.dm);
        assertEquals("CANCEL", cancel.getText().toString());
        assertTrue(cancel.getWidth() > 0);
        // its "other apps" button sends the video through the chooser
        offer.findViewById(R.id.ex).performClick();
        // The "other apps" click dismisses the dialog before the chooser is started.
        assertFalse(offer.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
        // WhatsApp installed, with an activity that takes a video
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        // Registers the component so that intent resolution can find it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter takesVideo = new IntentFilter(Intent.ACTION_SEND, "video/*");
        // Implicit startActivity only resolves activities whose filter declares CATEGORY_DEFAULT,
        // so without this line the target would not match.
        takesVideo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, takesVideo);
        result.findViewById(R.id.ew).performClick();
        Intent sent = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingToOtherAppsSendsTheVideo() throws Exception {
        ResultActivity result = saveAndShowResult();
        result.findViewById(R.id.eu).performClick();
        // The chooser is read from the application's started-activity queue, not from the
        // activity's.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The video is shared as a content URI, not as a file path.
        assertEquals("content", video.getScheme());
        // Sharing through the chooser sets this flag in the app-wide state.
        assertTrue(AppState.INSTANCE.getSharedToOtherApp());
    }

    @Test
    public void backReturnsToTheEditorAndDoneLeavesIt() throws Exception {
        ResultActivity result = saveAndShowResult();
        // Back finishes the result screen with RESULT_OK, which sends the user back to the editor.
        result.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());

        // Builds a fresh ResultActivity from the same intent, because the first one has already
        // handled back.
        ResultActivity again = Robolectric.buildActivity(ResultActivity.class, result.getIntent()).setup().get();
        again.findViewById(R.id.dt).performClick();
        // Done (R.id.dt) finishes the screen with RESULT_CANCELED instead.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // The editor stays open until that result reaches it.
        assertFalse(editor.isFinishing());
        // Delivers RESULT_CANCELED for the editor's pending start-for-result request; the editor
        // then finishes, which may happen asynchronously.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        EditorTestSupport.waitFor(editor::isFinishing);
    }

    @Test
    public void theProBannerAndTheSecondSaveShowThePro() throws Exception {
        // Seeds SavedCount with 1 so this test's save counts as the second. commit writes the
        // value synchronously, before the editor reads it.
        app.getSharedPreferences("story", Context.MODE_PRIVATE).edit().putInt("SavedCount", 1).commit();
        ResultActivity second = saveAndShowResult();
        assertTrue("second save: the Pro page", showsPro(second));

        // back closes the Pro page; the banner opens it again
        second.onBackPressed();
        // Applies the pop at once, so the check sees the Pro page removed.
        second.getSupportFragmentManager().executePendingTransactions();
        assertFalse(showsPro(second));
        // The banner (R.id.pm) opens the Pro page again.
        second.findViewById(R.id.pm).performClick();
        second.getSupportFragmentManager().executePendingTransactions();
        assertTrue("the banner: the Pro page", showsPro(second));

        // the Pro page covers the banner: a tap on its terms link, over the banner, opens the terms
        ShadowLooper.idleMainLooper();
        View page = second.getSupportFragmentManager().findFragmentById(R.id.jh).requireView();
        View link = page.findViewById(R.id.f1);
        int[] at = new int[2];
        link.getLocationInWindow(at);
        // Targets the link's centre in window coordinates. For example, a link at (100, 200) that
        // is 80 by 40 is tapped at (140, 220).
        float x = at[0] + link.getWidth() / 2f, y = at[1] + link.getHeight() / 2f;
        // Both events share the down time t. The up comes 50 ms later, so the pair reads as a tap.
        long t = SystemClock.uptimeMillis();
        // Dispatches through the decor view so the touch passes through the whole window
        // hierarchy, where the Pro page lies over the banner. A performClick on the link would
        // skip that overlap.
        second.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        second.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // R.id.lq becoming visible shows the terms were opened.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lq).getVisibility());
    }

    @Test
    public void theInterstitialIsAskedAfterASaveWithoutPro() throws Exception {
        saveAndShowResult();
        // ShadowLog collects Log calls. The interstitial request is recognised by a fixed message
        // under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("调用全屏广告")));
        // the result page's units were asked for it (the editor loads them)
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.equals("asked admob.interstitial-h YOUR_ADMOB_RESULT_H_UNIT_ID: no fill")));
    }
}
