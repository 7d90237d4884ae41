/*
 * Runs the editor against a copy of the remote settings file with enablePicker set. It checks from
 * the analytics log that opening the picker requests an interstitial and logs that it could not be
 * shown. The class hooks move the settings property and put it back, so later test classes read
 * the original file.
 */
package com.jalralin.collagemaker.editor;

import android.Manifest;

import com.jalralin.collagemaker.activity.EditActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.RemoteConfigClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With remote config's enablePicker on, opening the picker asks the ad stand-in for its interstitial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PickerInterstitialTest {
    /**
     * The settings path in force before this class, kept so restoreSettings can point back to it.
     */
    private static String settingsFile;

    @BeforeClass
    public static void enablePickerInterstitial() throws Exception {
        settingsFile = System.getProperty(RemoteConfigClient.FILE_PROPERTY);
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get(settingsFile)), "UTF-8"));
        // The value is written as the string "true", not as a JSON boolean.
        settings.put("enablePicker", "true");
        File file = File.createTempFile("settings", ".json");
        // The original file is left unchanged; only the system property moves to the copy.
        Files.write(file.toPath(), settings.toString().getBytes("UTF-8"));
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, file.getPath());
    }

    @AfterClass
    public static void restoreSettings() {
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, settingsFile);
    }

    @Test
    public void openingThePickerAsksForTheInterstitial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        // Cleared here so the log checks below see only what the slot tap logs, not the editor's
        // start.
        ShadowLog.clear();
        PickerTestSupport.tapSlot(editor, 0);
        // the ad stand-in has no fill, so the interstitial is asked for and not shown
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("item_id=调用全屏广告")));
        // Both events must be logged; the check does not test their order.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("item_id=全屏广告展示失败")));
    }
}
