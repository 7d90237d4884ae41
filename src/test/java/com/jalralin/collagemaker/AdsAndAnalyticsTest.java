/*
 * Starts the main screen under Robolectric and checks what it asks for and stores. Before the
 * tests, a loopback HTTP server answers every path with "image " plus that path. A temp copy of
 * the settings file named by a system property gains a self_ad_config entry that points the icon
 * and cover at that server. The property then names the copy until stopServing restores it.
 */
package com.jalralin.collagemaker;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.collagemaker.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.AdManager;
import unnamed.FeatureFlags;
import unnamed.RemoteConfigClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start: the main screen asks for its interstitial (no fill, asked
 * again later) and caches the self-promotion apps that remote config names, fetched from a local
 * server; analytics events and the crash-report setting go to the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {
    private static HttpServer server;
    private static String settingsFile;

    @BeforeClass
    public static void serveSelfPromotion() throws Exception {
        // Port 0 lets the system pick a free port; the base URL below reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] image = ("image " + exchange.getRequestURI()).getBytes();
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        // Kept so stopServing can restore it.
        settingsFile = System.getProperty(RemoteConfigClient.FILE_PROPERTY);
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get(settingsFile)), "UTF-8"));
        // self_ad_config is stored as a JSON string holding an array, not as a nested array.
        settings.put("self_ad_config", new JSONArray().put(new JSONObject().put("package", "com.example.promo")
                .put("app_icon", base + "icon.png").put("app_cover", base + "cover.png")).toString());
        File file = File.createTempFile("settings", ".json");
        Files.write(file.toPath(), settings.toString().getBytes("UTF-8"));
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, file.getPath());
    }

    @AfterClass
    public static void stopServing() {
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, settingsFile);
        server.stop(0);
    }

    private static MainActivity start() {
        // Written with commit, so the value is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("story", Context.MODE_PRIVATE)
                .edit().putBoolean("EnableNewUserGuide", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void theMainScreenAsksForItsInterstitialAndTheSelfPromotionIsCached() throws Exception {
        start();
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.equals("asked admob.interstitial-h YOUR_ADMOB_PICKER_H_UNIT_ID: no fill")));
        // The test takes a pending message 5 on the ad handler as the later retry after no fill.
        assertTrue(AdManager.handler.hasMessages(5));

        SharedPreferences flags = FeatureFlags.getPreferences(RuntimeEnvironment.getApplication());
        // The cache may fill after start returns, so this polls up to 200 times, 50 ms apart
        // (about ten seconds), idling the looper each round so posted results land.
        for (int i = 0; i < 200 && flags.getString("self_ad_apps", null) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The empty-array default makes a timed-out poll fail at getJSONObject(0) rather than on
        // null.
        JSONObject app = new JSONArray(flags.getString("self_ad_apps", "[]")).getJSONObject(0);
        assertEquals("com.example.promo", app.getString("package"));
        // app_icon and app_cover now hold local file paths whose contents are the server's bodies,
        // which shows the images were downloaded.
        assertEquals("image /icon.png", new String(Files.readAllBytes(Paths.get(app.getString("app_icon")))));
        assertEquals("image /cover.png", new String(Files.readAllBytes(Paths.get(app.getString("app_cover")))));
    }

    @Test
    public void theStartLogsItsAnalyticsAndEnablesCrashReports() {
        start();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("PV ") && log.msg.contains("PV_StorePage")));
        // Reads the crashlytics flag from its shared preferences, defaulting to false so an unset
        // flag fails.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                .getBoolean("firebase_crashlytics_collection_enabled", false));
    }
}
