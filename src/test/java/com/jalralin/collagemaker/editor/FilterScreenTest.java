package com.jalralin.collagemaker.editor;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.VideoFilterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import gallery.Gallery;
import org.renrerix.asset.LottieTemplateImageAsset;
import storeserver.StoreServer;
import unnamed.AppInfo;
import unnamed.AppUtils3;
import unnamed.CloudStoreManager;
import unnamed.FilterProperty;
import unnamed.SubscribeProFragment;
import unnamed.Template;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo picked into a slot gets the filter the store recommends for the template and
 * puts up the auto-filter tip, whose Modify opens the filter screen on the slot's photo with the
 * auto mode settings and that filter highlighted, which Original takes off, the slot left unfiltered;
 * the store's Pro filter is downloaded when the editor opens and applied, its strength set; apply
 * opens the Pro page until the person is Pro, then gives every filled slot the filter. A video
 * slot's filter screen lists the filters on the video's frame and gives the slot the one picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class FilterScreenTest {
    @Rule
    public final TestRule store = StoreServer.serving();

    @Test
    public void aStoreFilterIsDownloadedSetAndAppliedToAll() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Gallery gallery = Gallery.install();
        File photo = gallery.addPhoto("Camera", "a.jpg", 60, 40, 0x3366FF, 0);
        CloudStoreManager store = CloudStoreManager.Companion.getInstance();
        // the store, loaded as the app's start does, and the template with the filter it recommends
        store.initIfEmpty();
        EditorTestSupport.waitFor(() -> store.filterItems.size() == 1 && !store.templateItems.isEmpty());
        Template template = EditorTestSupport.downloadedTemplate("two_photos");
        template.recommendFilter = store.templateItems.stream().flatMap(category -> category.templates.stream())
                .filter(item -> item.name.equals("two_photos")).findFirst().get().recommendFilter;
        EditActivity editor = EditorTestSupport.openEditor(template).get();
        // the store's filter package is a Pro one
        AppInfo warm = store.filterItems.get(0);
        warm.downloadStatus = 1;
        PickerTestSupport.pick(editor, 0, 1, photo);
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        // the auto-filter tip the pick showed; the auto filter is the list's, its look-up table on disk
        EditorTestSupport.waitFor(() -> editor.getFloatingView() != null);
        EditorTestSupport.waitFor(() -> new File(AppUtils3.getFilterProperty(slot).lookupPath).exists());
        // its Modify
        editor.getFloatingView().findViewById(R.id.e7).performClick();
        assertNull(editor.findViewById(R.id.e7));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoFilterActivity.class.getName(), intent.getComponent().getClassName());

        VideoFilterActivity filter = openScreen(intent);
        // auto mode's settings are open; the switch turns it off
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ld).getVisibility());
        filter.findViewById(R.id.td).performClick();
        assertFalse(filter.getSharedPreferences("story", Context.MODE_PRIVATE).getBoolean("FilterAutoMode", true));

        EditorTestSupport.waitFor(() -> filter.getFilterAdapter() != null);
        RecyclerView list = filter.findViewById(R.id.iy);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        // the slot's auto filter is the store's, highlighted; Original takes it off
        assertEquals(1, filter.getFilterAdapter().selectedPosition);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(filter.getFilterProperty().isOriginal());
        assertEquals(0, filter.getFilterAdapter().selectedPosition);
        // that, the screen's apply-one result, leaves the slot unfiltered: its crop screen shows the photo
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("KEY_FILTER_PROPERTY", filter.getFilterProperty()));
        PickerTestSupport.tapSlot(editor, 0);
        editor.findViewById(R.id.d4).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("KEY_FILTER_PROPERTY"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditorTestSupport.waitFor(() -> "warm1".equals(filter.getFilterProperty().leftFilterName));
        assertTrue(new File(filter.getFilterProperty().lookupPath).exists());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.d6).getVisibility());

        // the chosen filter again: its strength
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SeekBar strength = filter.findViewById(R.id.t6);
        shadowOf(strength).getOnSeekBarChangeListener().onProgressChanged(strength, 60, true);
        assertEquals(0.6f, filter.getFilterProperty().alpha, 0.001f);

        filter.findViewById(R.id.de).performClick();
        filter.findViewById(R.id.df).performClick();
        EditorTestSupport.waitFor(() -> true);
        assertNotNull(filter.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName()));
        filter.getSharedPreferences("iab", Context.MODE_PRIVATE).edit().putBoolean("SubscribePro", true).commit();
        filter.findViewById(R.id.df).performClick();

        ShadowActivity shadow = shadowOf(filter);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertTrue(result.getBooleanExtra("KEY_APPLY_ALL", false));
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        FilterProperty applied = AppUtils3.getFilterProperty(slot);
        assertEquals("warm1", applied.leftFilterName);
        assertEquals(0.6f, applied.alpha, 0.001f);
    }

    @Test
    public void aVideoSlotsFilterScreenShowsItsListAndAppliesTheFilter() throws Exception {
        File video = Gallery.install().addVideo("Camera", "b.mp4", 320, 240, 2000);
        CloudStoreManager store = CloudStoreManager.Companion.getInstance();
        store.initIfEmpty();
        EditorTestSupport.waitFor(() -> store.filterItems.size() == 1);
        EditActivity editor = EditorTestSupport.openEditor("photo_or_video").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(1);
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, video.getPath());
        editor.findViewById(R.id.d5).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoFilterActivity filter = openScreen(intent);
        // a Pro person, to whom the store's filter is open whether or not it is a Pro one
        filter.getSharedPreferences("iab", Context.MODE_PRIVATE).edit().putBoolean("SubscribePro", true).commit();

        // the list, its previews from the video's middle frame; the store's filter applied to the slot
        EditorTestSupport.waitFor(() -> filter.getFilterAdapter() != null);
        RecyclerView list = filter.findViewById(R.id.iy);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditorTestSupport.waitFor(() -> "warm1".equals(filter.getFilterProperty().leftFilterName));
        filter.findViewById(R.id.dd).performClick();
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertEquals("warm1", AppUtils3.getFilterProperty(slot).leftFilterName);
    }

    /** Starts the filter screen of intent on a device with GLES 2. */
    private static VideoFilterActivity openScreen(Intent intent) {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // the screen's context (in the chosen language) has its own ActivityManager
        ActivityController<VideoFilterActivity> screen = Robolectric.buildActivity(VideoFilterActivity.class, intent);
        shadowOf((ActivityManager) screen.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        return screen.setup().get();
    }
}
