/*
 * Runs two saves through EditorTestSupport.saveAndShowResult under two remote settings. The first
 * has enable_popup_rate alone and shows a star dialog; the second adds enabledUseRateSDK false and
 * shows the Give5RateFragment sheet. The "story" preferences SavedCount, getRateCount and isRated
 * are set and read directly to reach the third-save case. Settings changes go through set, which
 * writes a fresh temp file each time and moves the system property, and restore puts back the path
 * captured before the class.
 */
package com.jalralin.collagemaker.editor;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;
import androidx.fragment.app.DialogFragment;

import com.jalralin.collagemaker.activity.ResultActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import device.Device;
import unnamed.RemoteConfigClient;
import unnamed.RemoteConfigFetcher;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With remote config's enable_popup_rate (set before the app starts), the first save shows
 * the rate SDK's prompt; with enabledUseRateSDK false, the 3rd save shows the app's own sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * The settings path in force before this class, which restore points back to.
     */
    private static String settingsFile;

    @BeforeClass
    public static void enableTheRatePrompt() throws Exception {
        // Captured before set moves the property.
        settingsFile = System.getProperty(RemoteConfigClient.FILE_PROPERTY);
        set("enable_popup_rate", "true");
    }

    /** Writes the current settings file with key set to value as a new one, and points the app to it. */
    private static void set(String key, String value) throws Exception {
        // Reads whichever file the property names now, so the calls build on each other: the later
        // set keeps enable_popup_rate.
        String current = System.getProperty(RemoteConfigClient.FILE_PROPERTY);
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get(current)), "UTF-8"));
        File file = File.createTempFile("settings", ".json");
        // JSONObject.put returns the same object, so the key is added and the file written in one
        // step; each value is stored as a string.
        Files.write(file.toPath(), settings.put(key, value).toString().getBytes("UTF-8"));
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, file.getPath());
    }

    @AfterClass
    public static void restore() {
        System.setProperty(RemoteConfigClient.FILE_PROPERTY, settingsFile);
    }

    @Before
    public void device() {
        Device.install();
    }

    @Test
    public void theRatePromptsOfTheSdkAndOfTheAppOpenTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EditorTestSupport.saveAndShowResult(EditorTestSupport.openEditor("one_photo").get());
        // The SDK prompt is the newest dialog once the result screen is up.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        List<StarCheckView> stars = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(prompt.getWindow().getDecorView(), stars, texts);
        // The prompt holds five star views, and the fifth is tapped for five stars.
        assertEquals(5, stars.size());
        stars.get(4).performClick();
        // The RATE button is found by its text among the collected TextViews.
        texts.stream().filter(text -> "RATE".contentEquals(text.getText())).findFirst().get().performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store is opened through a market: URI.
        assertEquals("market", store.getData().getScheme());
        // Rating stores isRated as true.
        assertTrue(app.getSharedPreferences("story", Context.MODE_PRIVATE).getBoolean("isRated", false));

        // the app's own sheet instead (enabledUseRateSDK false, fetched as the app does at its
        // start), for one who has not rated, on the 3rd save: it asks; back closes it and leaves
        // the counters as they were; shown again, its rate button opens the store
        set("enabledUseRateSDK", "false");
        // The fetcher runs inline, and the looper is then idled before the next save reads the new
        // value.
        new RemoteConfigFetcher(app).run();
        ShadowLooper.idleMainLooper();
        SharedPreferences story = app.getSharedPreferences("story", Context.MODE_PRIVATE);
        // With SavedCount at 2 the next save is the third, and isRated false keeps the person
        // eligible; commit writes all three values before the save reads them.
        story.edit().putBoolean("isRated", false).putInt("SavedCount", 2).putInt("getRateCount", 1).commit();
        ResultActivity third = EditorTestSupport.saveAndShowResult(EditorTestSupport.openEditor("one_photo").get());
        ((DialogFragment) third.getSupportFragmentManager().findFragmentByTag("Give5RateFragment")).requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(third.getSupportFragmentManager().findFragmentByTag("Give5RateFragment"));
        // The save still counts: 2 becomes 3.
        assertEquals(3, story.getInt("SavedCount", 0));
        assertEquals(1, story.getInt("getRateCount", 0));
        assertFalse(story.getBoolean("isRated", false));
        // Shows the sheet again directly, with the argument false.
        third.showRateDialog(false);
        ShadowLooper.idleMainLooper();
        View sheet = third.getSupportFragmentManager().findFragmentByTag("Give5RateFragment").requireView();
        // jo holds the sheet's question.
        assertEquals("Enjoying Animated Story Maker? Rate it 5 stars on Google Play",
                ((TextView) sheet.findViewById(R.id.jo)).getText().toString());
        assertEquals("LATER", ((TextView) sheet.findViewById(R.id.qi)).getText().toString());
        TextView rate = sheet.findViewById(R.id.jn);
        assertEquals("RATE 5 STARS", rate.getText().toString());
        rate.performClick();
        ShadowLooper.idleMainLooper();
        // The rate button closes the sheet as well as opening the store.
        assertNull(third.getSupportFragmentManager().findFragmentByTag("Give5RateFragment"));
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        assertTrue(story.getBoolean("isRated", false));
    }

    /**
     * Walks the view tree: a StarCheckView or TextView is collected and not descended into, and
     * other ViewGroups are searched child by child. StarCheckView is tested first, so a star is
     * never counted as text.
     */
    private static void collect(View view, List<StarCheckView> stars, List<TextView> texts) {
        if (view instanceof StarCheckView) {
            stars.add((StarCheckView) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), stars, texts);
            }
        }
    }
}
