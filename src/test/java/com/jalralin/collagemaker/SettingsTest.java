/*
 * Tests the settings screen reached the way a person reaches it. The main screen is built and
 * switched to My Story, and the intent its settings button starts is used to build
 * SettingActivity. Each test then taps a row through tap, which idles the looper and returns the
 * next activity the settings screen started. The test then follows that activity, or checks the
 * dialog, fragment, toast, preference or log the tap produced. The main and settings fields hold
 * the latest pair, so tap and the finishing checks need openSettings to run first.
 */
package com.jalralin.collagemaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalralin.collagemaker.activity.FolderSelectorActivity;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.PolicyActivity;
import com.jalralin.collagemaker.activity.SettingActivity;
import com.jalralin.collagemaker.activity.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.EditableFeedBackFragment;
import unnamed.LanguageUtils;
import unnamed.PrefsHelper;
import unnamed.StoryFragment;
import unnamed.SubscribeProFragment;
import unnamed.UrlConfig;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened as the app opens it (My Story's settings button). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set on each call to openSettings. A second call replaces both, as
     * aFreshStartShowsTheStoredLanguageOrTheDevicesWithNone does.
     */
    private MainActivity main;
    private SettingActivity settings;

    @Before
    public void returningPerson() {
        // Turning the first-run guide off makes the main screen open on its tabs, where e9 and the
        // tab's eq button are found.
        prefs("story").edit().putBoolean("EnableNewUserGuide", false).commit();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The main screen, its My Story tab, then the tab's settings button. */
    private SettingActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.e9).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag(StoryFragment.class.getName())
                .requireView().findViewById(R.id.eq).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the same start is
        // never returned twice.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the received intent carries over any extras the button set, as a real
        // start would.
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return settings;
    }

    private Intent tap(int id) {
        // The idle runs work the click posted before the check. The result is null when the tap
        // started nothing.
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void feedbackMailsTheTextWithTheFlushedLogsAttached() throws Exception {
        openSettings();
        // After e1, the test expects a fragment tagged "RateFeedBackFragment". Clicking its s1
        // must store isRated and lead on to the fragment tagged "EditableFeedBackFragment".
        tap(R.id.e1);
        Fragment rate = settings.getSupportFragmentManager().findFragmentByTag("RateFeedBackFragment");
        rate.requireView().findViewById(R.id.s1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs("story").getBoolean("isRated", false));

        View feedback = settings.getSupportFragmentManager().findFragmentByTag("EditableFeedBackFragment").requireView();
        ((EditText) feedback.findViewById(R.id.ta)).setText("The music stops");
        feedback.findViewById(R.id.t_).performClick();
        ShadowLooper.idleMainLooper();
        // The mail is wrapped in a chooser. The inner ACTION_SEND_MULTIPLE intent carries the
        // typed text first and exactly one content URI.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The music stops"));
        ArrayList<Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, logs.size());
        assertEquals("content", logs.get(0).getScheme());
        // story0.log in the log directory must already hold the typed text after BasicInfo=, so
        // the log is written to disk by the time the mail starts.
        File log = new File(AppUtils.INSTANCE.getLogDir(settings), "story0.log");
        String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("BasicInfo=The music stops"));
    }

    @Test
    public void privacyPolicyLoadsTheRegionsPageInItsWebView() {
        openSettings();
        // Tapping ee must start PolicyActivity, which is built from that intent. The shadow of its
        // WebView bd reports the last URL loaded.
        Intent intent = tap(R.id.ee);
        assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // stubs/remote_config.json gives privacy_region 0: the EU policy
        assertEquals(UrlConfig.privacyPolicyEuUrl, shadowOf((WebView) policy.findViewById(R.id.bd)).getLastLoadedUrl());
        // After a click on dh the policy page must be finishing.
        policy.findViewById(R.id.dh).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void restoreAsksTheStoreAndToastsThatNothingWasBought() {
        openSettings();
        tap(R.id.en);
        // A second idle runs anything still posted after the tap's own idle. The toast text is
        // compared exactly, so the wording is part of the check.
        ShadowLooper.idleMainLooper();
        assertEquals("No purchase found to restore", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteSendsTheShareChooser() {
        openSettings();
        // Tapping er must start a chooser around an ACTION_SEND share. Its subject is compared
        // exactly, and its text must contain play.google.com.
        Intent chooser = tap(R.id.er);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Invite friends", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("play.google.com"));
    }

    @Test
    public void languageDialogListsTheLanguagesAndRestartsInTheChosenOne() {
        openSettings();
        tap(R.id.e6);
        // Tapping e6 must show an AlertDialog with one list item for each entry of sLanguageList.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LanguageUtils.sLanguageList.size(), dialog.getListView().getAdapter().getCount());
        // The item is picked by its display name, and that same name, not a locale code, must be
        // what is stored under "language".
        shadowOf(dialog).clickOnItem(LanguageUtils.sLanguageList.indexOf("Français"));
        ShadowLooper.idleMainLooper();
        assertEquals("Français", prefs("story").getString("language", null));
        assertEquals(Locale.FRENCH.getLanguage(), settings.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        // Choosing a language must finish both the main screen and settings and start
        // SettingActivity again, with the application context already switched to French.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals(SettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFreshStartShowsTheStoredLanguageOrTheDevicesWithNone() {
        openSettings();
        // With no stored language, both screens must use the JVM's default locale.
        assertEquals(Locale.getDefault().getLanguage(), main.getResources().getConfiguration().locale.getLanguage());
        assertEquals(Locale.getDefault().getLanguage(), settings.getResources().getConfiguration().locale.getLanguage());

        // A stored name must be applied at start, so the next pair of screens both come up in
        // French.
        prefs("story").edit().putString("language", "Français").commit();
        openSettings();
        assertEquals(Locale.FRENCH.getLanguage(), main.getResources().getConfiguration().locale.getLanguage());
        assertEquals(Locale.FRENCH.getLanguage(), settings.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void howToCancelOpensTheHelpPageWithItsTitle() {
        openSettings();
        // Tapping f0 must start WebPageActivity. Its title must come out as shown, and its WebView
        // must load the intent's url extra unchanged.
        Intent intent = tap(R.id.f0);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        assertEquals("How to cancel a subscription", page.titleView.getText().toString());
        assertEquals(intent.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void watermarkSwitchTogglesForProAndOpensTheProPageOtherwise() {
        // The SubscribePro flag in "iab" is set before opening, so the settings screen starts in
        // the pro state.
        prefs("iab").edit().putBoolean("SubscribePro", true).commit();
        openSettings();
        View thumb = settings.findViewById(R.id.te);
        // With pro, thumb te must start at END. A tap on f7 stores EnableWatermark false and moves
        // the thumb to START. The getBoolean with default true only passes when false is actually
        // stored.
        assertEquals(Gravity.END, ((FrameLayout.LayoutParams) thumb.getLayoutParams()).gravity);
        tap(R.id.f7);
        assertFalse(prefs("story").getBoolean("EnableWatermark", true));
        assertEquals(Gravity.START, ((FrameLayout.LayoutParams) thumb.getLayoutParams()).gravity);

        // With pro now off while the screen is open, the next tap must open SubscribeProFragment
        // and leave the stored value false.
        prefs("iab").edit().putBoolean("SubscribePro", false).commit();
        tap(R.id.f7);
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName()).isVisible());
        assertFalse(prefs("story").getBoolean("EnableWatermark", true));
    }

    @Test
    public void saveFolderIsPickedByBrowsingAndStored() {
        // External storage is marked mounted and the Stories folder is created before opening, so
        // the folder selector can list it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File chosen = new File(PrefsHelper.getSavePath(), "Stories");
        chosen.mkdirs();
        openSettings();
        Intent pick = tap(R.id.settings_save_path);
        assertEquals(FolderSelectorActivity.class.getName(), pick.getComponent().getClassName());
        FolderSelectorActivity selector = Robolectric.buildActivity(FolderSelectorActivity.class, pick).setup().get();
        ListView list = selector.findViewById(android.R.id.list);
        // Row 0 must read "..". The loop starts at 1 and walks the laid-out rows until it finds
        // the one named Stories.
        assertEquals("..", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        int stories = 1;
        while (!((TextView) list.getChildAt(stories).findViewById(R.id.text)).getText().toString().equals("Stories")) {
            stories++;
        }
        // Clicking that row must show its absolute path in md. A click on it must then set
        // RESULT_OK.
        list.performItemClick(list.getChildAt(stories), stories, stories);
        assertEquals(chosen.getAbsolutePath(), ((TextView) selector.findViewById(R.id.md)).getText().toString());
        selector.findViewById(R.id.it).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

        // The selector's result is handed back to settings as the reply to pick, and settings must
        // then store the absolute path under savePath.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals(chosen.getAbsolutePath(), prefs("story").getString("savePath", null));
    }

    @Test
    public void fiveTapsAndALongPressOnTheVersionTurnOnTestMode() throws Exception {
        openSettings();
        View version = settings.findViewById(R.id.w3);
        // Five clicks and then a long press on w3 must turn test mode on and finish the main
        // screen.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        version.performLongClick();
        assertTrue(AppState.INSTANCE.isTestMode());
        assertTrue(main.isFinishing());
        // Waits up to 200 rounds of 20 ms, about four seconds, for the CloudStoreManager log line.
        // The loop sleeps without idling the looper.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("CloudStoreManager").stream().noneMatch(l -> l.msg.equals("updateServerStoreFilter")); i++) {
            Thread.sleep(20); // the store refresh runs on a background thread
        }
        assertTrue(ShadowLog.getLogsForTag("CloudStoreManager").stream().anyMatch(l -> l.msg.equals("updateServerStoreFilter")));
    }

    @Test
    public void backReturnsToTheMainScreenOrStartsItAgain() {
        openSettings();
        // While the main screen is still current, tapping dh must finish settings without starting
        // anything.
        tap(R.id.dh);
        assertTrue(settings.isFinishing());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        AppState.setCurrentActivity(null); // the main screen was destroyed meanwhile
        // A SettingActivity is built with no intent. A back press through its dispatcher must
        // start MainActivity with FROM_SETTING true and finish the settings screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        Intent restart = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("FROM_SETTING", false));
        assertTrue(again.isFinishing());
    }
}
