/*
 * Checks when ads are asked for and shown: Pro users get none, remote config flags and a
 * configured order choose which units are asked, and failed asks are retried on a timer unless
 * paused or destroyed. Each ask leaves a line under the Ads log tag, which asked() collects, so
 * most asserts are on those lines. AdManager keeps its requests, paused flag and handler in static
 * fields, so setUp resets them and restoreFlags reloads the saved settings file and drops queued
 * messages after each test. Timers run on the Robolectric main looper and advance only when a test
 * idles it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.ads.ADRequestList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** When an ad is asked for: Pro users, the remote flags and order, and the retry timers. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Application app;
    private Activity activity;
    /**
     * Settings file path in force before the test, put back in restoreFlags.
     */
    private String settingsFile;
    /**
     * Counts show calls on slots made by readySlot.
     */
    private int shown;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts with this activity current and remote config on; one test turns remote
        // config off.
        AppState.setCurrentActivity(activity);
        AppState.INSTANCE.setRemoteEnabled(true);
        // These fields are static, so slots and a pause left by an earlier test would otherwise
        // carry over.
        AdManager.requests.clear();
        AdManager.paused = false;
        settingsFile = System.getProperty(RemoteConfigClient.FILE_PROPERTY);
    }

    @After
    public void restoreFlags() {
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, settingsFile);
        RemoteConfigClient.create().fetch();
        RemoteConfigClient.create().activate();
        // Drops retries a test queued so they cannot fire during a later test.
        AdManager.handler.removeCallbacksAndMessages(null);
    }

    /** Remote config answers these values from now on (as after a fetch of a new settings file). */
    private void flags(String json) throws Exception {
        // Each call writes a new temp file and points the property at it; fetch and then activate
        // make its values the ones read.
        File file = File.createTempFile("flags", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, file.getPath());
        RemoteConfigClient.create().fetch();
        RemoteConfigClient.create().activate();
    }

    private void setPro(boolean pro) {
        app.getSharedPreferences("iab", Context.MODE_PRIVATE).edit().putBoolean("SubscribePro", pro).commit();
    }

    private static List<String> asked() {
        List<String> lines = new ArrayList<>();
        // Only messages logged under the Ads tag count as asks.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private AdSlot readySlot() {
        AdSlot slot = new AdSlot(activity, new ADRequestList(null));
        // The callback is always ready and reports a successful show, so only the ad rules decide
        // whether show runs.
        slot.callback = new InterstitialShowListener() {
            public boolean isReady() {
                return true;
            }

            public void show(Activity a, InterstitialShowListener.ShowCallback callback) {
                shown++;
                callback.onResult(true);
            }

            public void destroy(Activity a) {
            }
        };
        return slot;
    }

    @Test
    public void aProUserIsShownNoInterstitialAndAskedForNoAd() {
        AdManager.requests.put(5, readySlot());
        setPro(true);
        // The slot is ready, yet for a Pro user the call returns false and show never runs.
        assertFalse(AdManager.showInterstitial(5, activity));
        assertEquals(0, shown);

        AdManager.requests.clear();
        AdManager.loadInterstitial(5);
        ShadowLooper.idleMainLooper();
        // Loading logs this one line and asks no unit.
        assertEquals(List.of("Pro user: no ad asked for"), asked());

        CardAdManager cards = new CardAdManager();
        cards.getRefreshHandler().sendEmptyMessage(3);
        ShadowLooper.idleMainLooper();
        assertNull(cards.getCardSlots().get(3));
        // The card refresh filled no slot and added no log line.
        assertEquals(1, asked().size());
    }

    @Test
    public void aReadyInterstitialIsShownOnceForOthers() {
        setPro(false);
        AdManager.requests.put(1, readySlot());
        assertTrue(AdManager.showInterstitial(1, activity));
        // The first show uses up the slot, so the second call has nothing to show.
        assertFalse(AdManager.showInterstitial(1, activity));
        assertEquals(1, shown);
    }

    @Test
    public void networkFlagsAndTheConfiguredOrderDecideWhatIsAsked() throws Exception {
        // With one network disabled and the other given a unit id, only that unit is asked.
        flags("{\"enable_Admob\": \"false\", \"I_PICKER_FAN_H\": \"fan-unit\"}");
        AdManager.loadInterstitial(5);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("asked fan.interstitial-h fan-unit: no fill"), asked());

        ShadowLog.clear();
        AdManager.requests.clear();
        // ad_config holds JSON as a string, whose order entry again holds a JSON array as a
        // string, so quotes are escaped at each level; with this order one unit is asked, with its
        // default id.
        flags("{\"ad_config\": \"{\\\"order_interstitial_picker\\\": \\\"[\\\\\\\"a-i-r\\\\\\\", \\\\\\\"a-i-h:0\\\\\\\"]\\\"}\"}");
        AdManager.loadInterstitial(5);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("asked admob.interstitial-r YOUR_ADMOB_PICKER_R_UNIT_ID: no fill"), asked());

        // without remote config the configured unit ids are not read; the defaults stay
        ShadowLog.clear();
        AdManager.requests.clear();
        AppState.INSTANCE.setRemoteEnabled(false);
        flags("{\"I_PICKER_ADMOB_R\": \"remote-unit\", \"ad_config\": \"{\\\"AD_INTERSTITIAL\\\": \\\"[\\\\\\\"a-i-r\\\\\\\"]\\\"}\"}");
        AdManager.loadInterstitial(5);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("asked admob.interstitial-r YOUR_ADMOB_PICKER_R_UNIT_ID: no fill"), asked());
    }

    @Test
    public void noFillAsksAgainAfterTheIntervalUnlessPaused() {
        AdManager.loadInterstitial(5);
        ShadowLooper.idleMainLooper();
        // With default flags three units are asked, none fills, and no slot is kept.
        assertEquals(3, asked().size());
        assertTrue(AdManager.requests.isEmpty());
        ShadowLooper.idleMainLooper(AdManager.refreshInterval, TimeUnit.MILLISECONDS);
        // One interval later the retry asks the same three units again.
        assertEquals(6, asked().size());

        // the retry already queued still runs; its failure queues none
        AdManager.paused = true;
        ShadowLooper.idleMainLooper(AdManager.refreshInterval, TimeUnit.MILLISECONDS);
        assertEquals(9, asked().size());
        assertFalse(AdManager.handler.hasMessages(5));
    }

    @Test
    public void aCardSlotAsksItsUnitsThenRetriesUnlessExcludedOrDestroyed() throws Exception {
        // Gives the card unit an id and a 3000 ms retry after failure.
        flags("{\"C_RESULT_ADMOB_H\": \"card-unit\", \"cardFailRefreshInterval\": \"3000\"}");
        CardAdManager cards = new CardAdManager();
        // Excluding slot 1 stops only its retries; it is still asked once below.
        cards.getExcludedSlots().add("1");
        cards.getRefreshHandler().sendEmptyMessage(3);
        cards.getRefreshHandler().sendEmptyMessage(1);
        ShadowLooper.idleMainLooper();
        // Slot 3 comes first because its message was sent first.
        assertEquals(List.of("asked admob.card-h card-unit: no fill", "asked self.card-n : no fill"), asked());
        assertNull(cards.getCardSlots().get(3));
        // The failed slot 3 has a retry queued; the excluded slot 1 has none.
        assertTrue(cards.getRefreshHandler().hasMessages(3));
        assertFalse(cards.getRefreshHandler().hasMessages(1));

        ShadowLog.clear();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // After 3000 ms only slot 3 is asked again.
        assertEquals(List.of("asked admob.card-h card-unit: no fill"), asked());

        cards.destroy();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // After destroy the queued retry asks nothing, so the count stays at 1.
        assertEquals(1, asked().size());
    }
}
