/*
 * Checks the Pro subscription flow, with PlayStoreClient.recordPurchase deciding whether a
 * purchase exists. Buying or restoring from SubscribeProFragment sets SubscribePro only after a
 * purchase is recorded. The page shows the stored price, toggles its terms panel and closes, and
 * the splash start-up sync copies a recorded purchase into the preferences. Before each case,
 * returningPerson marks the first-run guide done. Three cases reach the page through
 * openProPageFromMyStory, which also stores the fragment manager the asserts use.
 */
package com.jalralin.collagemaker;

import android.content.Context;
import android.content.SharedPreferences;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalralin.collagemaker.activity.MainActivity;
import com.jalralin.collagemaker.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import playstore.PlayStoreClient;
import storeserver.StoreServer;
import unnamed.CelebrateFragment;
import unnamed.CloudStoreManager;
import unnamed.StoreFragment;
import unnamed.StoryFragment;
import unnamed.SubscribeProFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Pro page and the purchase sync, against the app store's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * The product id passed to recordPurchase; it is also the key of a boolean preference and,
     * with "_price" appended, the key of the stored price.
     */
    private static final String PRO = "videostory.template.animatedstorymaker.vip.pro";

    /**
     * Preferences of the current test's Application; storePrefs instead reads through the store
     * manager's own context.
     */
    private SharedPreferences iab;
    /**
     * Set only by openProPageFromMyStory, so it is null in cases that do not call it.
     */
    private FragmentManager fragments;

    @Before
    public void returningPerson() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("story", Context.MODE_PRIVATE).edit().putBoolean("EnableNewUserGuide", false).commit();
        iab = app.getSharedPreferences("iab", Context.MODE_PRIVATE);
    }

    /** The app from its main screen: My Story's tab, then its Pro banner. */
    private Fragment openProPageFromMyStory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.e9).performClick();
        ShadowLooper.idleMainLooper();
        fragments = main.getSupportFragmentManager();
        // The StoryFragment's qe list; its first child is the banner that opens the Pro page.
        RecyclerView stories = fragments.findFragmentByTag(StoryFragment.class.getName()).requireView().findViewById(R.id.qe);
        stories.getChildAt(0).performClick(); // the Pro banner
        ShadowLooper.idleMainLooper();
        Fragment pro = fragments.findFragmentByTag(SubscribeProFragment.class.getName());
        // Throws a NullPointerException rather than failing the assert if the fragment was never
        // added.
        assertTrue(pro.isVisible());
        return pro;
    }

    @Test
    public void buyingProFromMyStorysBannerUnlocksOnlyWhenPaid() throws Exception {
        Fragment pro = openProPageFromMyStory();
        // Without a recorded purchase, clicking dl must leave SubscribePro false, show no
        // CelebrateFragment and keep the store's eh view enabled.
        pro.requireView().findViewById(R.id.dl).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(iab.getBoolean("SubscribePro", false));
        assertNull(fragments.findFragmentByTag(CelebrateFragment.class.getName()));
        assertTrue(fragments.findFragmentByTag(StoreFragment.class.getName()).requireView().findViewById(R.id.eh).isEnabled());

        // Once the purchase is recorded, the same click must set SubscribePro and show
        // CelebrateFragment.
        PlayStoreClient.recordPurchase(PRO);
        pro.requireView().findViewById(R.id.dl).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(iab.getBoolean("SubscribePro", false));
        assertTrue(fragments.findFragmentByTag(CelebrateFragment.class.getName()).isVisible());

        // Pro shows across the app: the Store tab no longer offers it
        assertFalse(fragments.findFragmentByTag(StoreFragment.class.getName()).requireView().findViewById(R.id.eh).isEnabled());
    }

    @Test
    public void proPageShowsTheStoresPriceOpensTheTermsAndCloses() {
        // the host's player is told a clip plays a second
        ShadowMediaPlayer.setMediaInfoProvider(StoreServer::oneSecondClip);
        // The media-info provider is set before the page opens, so the page's player is created
        // with it in place.
        View page = openProPageFromMyStory().requireView();
        ShadowLooper.idleMainLooper();
        // The w9 view's player must be playing after the looper idles.
        assertTrue(((SimpleExoPlayer) ((PlayerView) page.findViewById(R.id.w9)).getPlayer()).isPlaying());
        // The price must be stored under PRO + "_price" and shown within the vu text.
        assertEquals("US$7.99", iab.getString(PRO + "_price", null));
        assertTrue(((TextView) page.findViewById(R.id.vu)).getText().toString().contains("US$7.99"));

        View terms = page.findViewById(R.id.lq);
        // f1 makes the lq terms panel VISIBLE and gy sets it back to GONE; both take effect
        // without idling the looper.
        page.findViewById(R.id.f1).performClick();
        assertEquals(View.VISIBLE, terms.getVisibility());
        page.findViewById(R.id.gy).performClick();
        assertEquals(View.GONE, terms.getVisibility());

        // Clicking dh must remove the fragment so its tag no longer resolves; merely hiding it
        // would fail this check.
        page.findViewById(R.id.dh).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(fragments.findFragmentByTag(SubscribeProFragment.class.getName()));
    }

    @Test
    public void restoreFromTheProPageFindsOnlyARecordedPurchase() throws Exception {
        // Restoring with nothing recorded must show the "No purchase found to restore" toast and
        // leave SubscribePro false; after recordPurchase the same click must set it.
        View restore = openProPageFromMyStory().requireView().findViewById(R.id.en);
        restore.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No purchase found to restore", ShadowToast.getTextOfLatestToast());
        assertFalse(storePrefs("iab").getBoolean("SubscribePro", false));

        PlayStoreClient.recordPurchase(PRO);
        restore.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(storePrefs("iab").getBoolean("SubscribePro", false));
    }

    @Test
    public void startUpSyncSetsProAndTheFreeTrialFromTheStore() throws Exception {
        // The purchase is recorded before the splash is built, so the sync made at start-up finds
        // it.
        PlayStoreClient.recordPurchase(PRO);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Polls for up to 200 rounds of 20 ms, idling the main looper each time so the sync's
        // result is applied.
        for (int i = 0; i < 200 && !storePrefs("iab").getBoolean("SubscribePro", false); i++) {
            Thread.sleep(20); // the sync starts on a background thread
            ShadowLooper.idleMainLooper();
        }
        assertTrue(storePrefs("iab").getBoolean("SubscribePro", false));
        // The sync must also set the product id's own flag true.
        assertTrue(storePrefs("iab").getBoolean(PRO, false));
        // EnableFreeTryPro reads true when unset, so false shows the sync wrote it.
        assertFalse(storePrefs("story").getBoolean("EnableFreeTryPro", true));
    }

    /**
     * The preferences the app's store manager (a singleton, made once per JVM) writes: Robolectric
     * gives each test a new Application, and the singleton keeps the first one's context.
     */
    private static SharedPreferences storePrefs(String name) {
        // Reading through this context reaches the files the singleton writes, even when the
        // current Application is a different instance.
        return CloudStoreManager.appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
