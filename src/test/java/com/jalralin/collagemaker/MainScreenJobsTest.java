/*
 * Runs the main screen under Robolectric the way the launcher starts it, and checks the jobs it
 * does at start, on back and on return. Each test first writes the "story" preferences that decide
 * whether the first-run guide appears. It then builds the activity with setup() and idles the main
 * looper so that posted work runs. Work that finishes later, such as font copying, the gallery
 * scan and cache clearing, is polled with await, which idles the looper between checks. What the
 * screen did is read back from static state (MediaLoader, AppState, FeatureFlags) and from the
 * shadow dialog, toast, log and process records.
 */
package com.jalralin.collagemaker;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.ads.consent.ConsentStatus;
import com.jalralin.collagemaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.AutoSaveState;
import unnamed.FeatureFlags;
import unnamed.GpuTestView;
import unnamed.MediaLoader;
import unnamed.NewUserGuideFragment;
import unnamed.StoryEntity;
import unnamed.StoryFragment;
import unnamed.SubscribeProFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the launcher starts it: first-run guide, consent dialog, GPU test,
 * default fonts, gallery pre-scan, leaving with back, and the auto-save tip on return (once).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Opens a named preference file of the test application. The tests use "story" for the
     * screen's own flags and "cloudsetting" for the black list.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Builds a main screen and starts it fully. The guide flag is written with commit(), which
     * writes before it returns, so the value is in place before setup() runs create, start and
     * resume. The idle then runs whatever those callbacks posted to the main looper.
     */
    private static ActivityController<MainActivity> start(boolean firstRun) {
        prefs("story").edit().putBoolean("EnableNewUserGuide", firstRun).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Polls done up to 100 times with 50 ms sleeps, about five seconds, and idles the main looper
     * each round so that results posted back from other threads are delivered. The final assert
     * calls done once more, so a condition that turns true in the last round still passes, and one
     * that never does fails here.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    /** Whether the video of the player view is playing. */
    private static boolean playing(View page, int id) {
        // Asks the player held by the view rather than the view itself, so a visible view whose
        // player is paused or still buffering counts as not playing.
        return ((SimpleExoPlayer) ((PlayerView) page.findViewById(id)).getPlayer()).isPlaying();
    }

    @Test
    public void firstStartShowsTheGuideThenTheProOfferAndStoresItDone() throws Exception {
        // the host's player is told a clip plays a second, its first frame shown a millisecond in
        ShadowMediaPlayer.setMediaInfoProvider(StoreServer::oneSecondClip);
        // With the guide flag true, the guide fragment, tagged with its class name, must be the
        // visible page.
        MainActivity main = start(true).get();
        Fragment guide = main.getSupportFragmentManager().findFragmentByTag(NewUserGuideFragment.class.getName());
        assertTrue(guide.isVisible());
        // the first clip plays in the guide's view, the second after Next
        View page = guide.requireView();
        // One millisecond of clock reaches the first-frame time given above, so the visibility and
        // playing checks see the clip after its first frame.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.w_).getVisibility());
        assertTrue(playing(page, R.id.w_));
        // After one click on d0 and 500 ms of clock, the test expects the second player to play,
        // the us text to read string d2 and the child slot pl to hold a SubscribeProFragment.
        page.findViewById(R.id.d0).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(playing(page, R.id.wa));
        assertEquals(main.getString(R.string.d2), ((TextView) page.findViewById(R.id.us)).getText().toString());
        assertTrue(guide.getChildFragmentManager().findFragmentById(R.id.pl) instanceof SubscribeProFragment);
        // Passing the second page does not store the guide as done yet. A getBoolean with default
        // true passes here whether the key is true or absent.
        assertTrue(prefs("story").getBoolean("EnableNewUserGuide", true));

        // A second click reaches the pro offer. Only now must the flag be stored, and stored as
        // false, because the default true would fail the assert if the key were missing.
        page.findViewById(R.id.d0).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pl).getVisibility());
        assertFalse(prefs("story").getBoolean("EnableNewUserGuide", true));
    }

    @Test
    public void startTappedTwiceQuicklyLeavesBackToTheProPage() throws Exception {
        MainActivity main = start(true).get();
        View page = main.getSupportFragmentManager().findFragmentByTag(NewUserGuideFragment.class.getName()).requireView();
        page.findViewById(R.id.d0).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // These two clicks come with no idle between them, like a fast double tap. After the 500
        // ms idle, a back press must neither finish the screen nor kill the process, unlike the
        // two top-level backs in backLeavesManageModeFirstThenTwiceExits.
        page.findViewById(R.id.d0).performClick();
        page.findViewById(R.id.d0).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void consentDialogShowsUntilAnsweredAndStoresEitherAnswer() {
        // A returning person with no stored answer gets the consent dialog at start. Cancelling it
        // stores the non-personalized status.
        MainActivity main = start(false).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(ConsentStatus.NON_PERSONALIZED, FeatureFlags.getConsentStatus(main));

        // Removing the stored answer makes the next start show the dialog again. Clicking ba is
        // expected to close it and store state 1, which reads back as personalized.
        prefs("story").edit().remove("ConsentState").commit();
        main = start(false).get();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ba).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, FeatureFlags.getConsentState(main));
        assertEquals(ConsentStatus.PERSONALIZED, FeatureFlags.getConsentStatus(main));

        // With an answer stored, a third start must show no new dialog, so the latest dialog is
        // still the object answered above.
        start(false);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** The main screen of a returning person on a device that reports OpenGL ES 3.0 (to the screen's own context). */
    private static MainActivity startOnGles3() {
        // Uses the same guide flag as start(false), but the activity is only built, not set up, so
        // that the device configuration can be changed before its creation code runs.
        prefs("story").edit().putBoolean("EnableNewUserGuide", false).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        ConfigurationInfo gles3 = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x30000 is (3 << 16) | 0, that is 3.0.
        gles3.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) main.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles3);
        main.setup();
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    @Test
    public void gpuTestRunsUnlessTheModelIsBlackListedAndStoresItsVerdict() throws Exception {
        // the cloud settings give a black list
        prefs("cloudsetting").edit().putString("imageFilterBlackList", serialized(Build.MODEL)).commit();
        // With this device's own model on the list, no GpuTestView is added under mh and no
        // gpuModel key is written at all.
        assertFalse(hasGpuTestView(startOnGles3()));
        assertFalse(prefs("story").contains("gpuModel"));

        // With any other model on the list, the test view is added. The preference is overwritten
        // before a new screen starts, so the earlier list no longer applies.
        prefs("cloudsetting").edit().putString("imageFilterBlackList", serialized("Another-Model")).commit();
        assertTrue(hasGpuTestView(startOnGles3()));
        // this host has no EGL to render with
        assertEquals(GpuTestView.NO_GPU, prefs("story").getString("gpuModel", ""));
    }

    /** A device list as the cloud settings keep it: its Java serialization, a byte as two letters from 'a'. */
    private static String serialized(String model) throws Exception {
        // Serializes a one-element HashSet into memory. The try closes the stream, which flushes
        // its buffered block data into bytes before toByteArray reads it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new HashSet<>(Collections.singleton(model)));
        }
        StringBuilder text = new StringBuilder();
        // Each byte becomes two letters, high nibble first, each written as 'a' plus 0 to 15. The
        // & 15 after the shift matters because Java bytes are signed. The stream's first byte,
        // 0xAC, is -84; -84 >> 4 is -6, and -6 & 15 is 10, which gives 'k'. The low nibble 0xC
        // then gives 'm', so the text starts "km".
        for (byte b : bytes.toByteArray()) {
            text.append((char) ('a' + ((b >> 4) & 15))).append((char) ('a' + (b & 15)));
        }
        return text.toString();
    }

    private static boolean hasGpuTestView(MainActivity main) {
        // Looks only at the direct children of mh, so a GpuTestView nested deeper would not count.
        ViewGroup root = main.findViewById(R.id.mh);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof GpuTestView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bundledFontsAreInstalledIntoDefaultFont() throws Exception {
        // For each bundled font, waits until the copy under filesDir/defaultFont has the same
        // length as the asset. The copy may still be running when setup() returns, so a single
        // check right after start could see a partial file.
        start(false);
        for (String name : new String[] {"Amiri-Bold.ttf", "Amiri-Regular.ttf", "Montserrat-Bold.ttf", "Montserrat-Regular.ttf"}) {
            File font = new File(AppUtils.context.getFilesDir(), "defaultFont/" + name);
            // The relative path is resolved against the working directory of the test run, so the
            // module directory must be the current one.
            long size = new File("src/main/assets/" + name).length();
            await(() -> font.length() == size);
        }
    }

    @Test
    public void galleryPreScanRunsOnlyWhenConnected() throws Exception {
        // MediaLoader's fields are static and outlive screens, so a scan left running by an
        // earlier test is allowed to end first. Setting the folders to null afterwards means any
        // later non-null value comes from a scan started here.
        await(() -> !MediaLoader.loading);
        MediaLoader.imageFolders = null;
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        start(false);
        // With no active network the screen must not scan. The 300 ms is a fixed grace period, not
        // a wait for a signal.
        Thread.sleep(300);
        assertNull(MediaLoader.imageFolders);

        // A connected Wi-Fi network is expected to make the next start fill both the image and the
        // video folder lists.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = start(false).get();
        await(() -> MediaLoader.imageFolders != null && MediaLoader.videoFolders != null);
        // the content resolver's answer, grouped: the "all" folder comes first
        assertEquals(main.getString(R.string.ha), MediaLoader.imageFolders.get(0).label);
    }

    @Test
    public void backLeavesManageModeFirstThenTwiceExits() throws Exception {
        MainActivity main = start(false).get();
        main.findViewById(R.id.e9).performClick();
        ShadowLooper.idleMainLooper();
        StoryFragment story = (StoryFragment) main.getSupportFragmentManager().findFragmentByTag(StoryFragment.class.getName());
        // After the click on e9 the StoryFragment is found by its tag. In manage mode the first
        // back press is taken by that fragment, whose back callback must then be disabled.
        story.setManageMode(true);
        main.onBackPressed();
        assertFalse(story.getBackPressedCallback().isEnabled());

        // A file placed in Glide's photo cache before leaving shows whether leaving clears that
        // cache. The await at the end lets the deletion finish after the process-kill check.
        File cached = new File(Glide.getPhotoCacheDir(Glide.get(main).getContext()), "cover.0");
        assertTrue(cached.createNewFile());
        // The first top-level back only shows the bw toast. The second back, with no other press
        // in between, finishes the activity and kills the process.
        main.onBackPressed();
        assertEquals(main.getString(R.string.bw), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        await(() -> !cached.exists());
    }

    @Test
    public void returningFromTheEditorShowsMyStoryTheAutoSaveTipAndAsksForAnInterstitial() {
        // The return from the editor is imitated on a screen that is already running. AppState is
        // given an edited story and the show-My-Story flag, and the screen is then paused and
        // resumed.
        ActivityController<MainActivity> controller = start(false);
        StoryEntity edited = new StoryEntity(0L, "story", false, "", 0, false, "", "", "9:16", false, "", null);
        edited.usingLottie = true;
        AppState.INSTANCE.setAutoSaveState(new AutoSaveState(edited, new ArrayList<>(), new ArrayList<>(), null));
        AppState.INSTANCE.setNeedShowMyStory(true);
        // Clearing the log first means the Ads check below only sees messages logged by this
        // resume.
        ShadowLog.clear();
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        MainActivity main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(StoryFragment.class.getName()).isVisible());
        assertEquals(main.getString(R.string.j8), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("interstitial")));

        // the next return from an edited story: the tip showed once
        AppState.INSTANCE.setNeedShowMyStory(true);
        // The same auto-save state is still set. An unchanged toast count after a second resume
        // therefore shows that the tip is limited to one showing, not tied to whether the state is
        // present.
        int toasts = ShadowToast.shownToastCount();
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
