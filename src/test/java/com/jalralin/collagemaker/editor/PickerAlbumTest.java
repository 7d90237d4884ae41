/*
 * Checks that the picker's tabs filter its grid and that the album list switches albums. The test
 * grants image access and fills a fake gallery through Gallery with two photos in two albums and
 * one video in Camera. It then opens the editor and taps slot 0 to get the PickerFragment.
 * PickerTestSupport.grid returns the grid behind a tab index, and the checks count adapter items
 * there. The chosen album must also end up as AppState's picker folder.
 */
package com.jalralin.collagemaker.editor;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.PickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import gallery.Gallery;
import unnamed.AppState;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The photo / video / all tabs filter the grid; the album list opens and switches albums. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PickerAlbumTest {

    @Test
    public void tabsFilterAndAnAlbumTappedFillsTheGrid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Gallery gallery = Gallery.install();
        // Three items in all: photos a.jpg in Camera and c.jpg in Screenshots, and the video b.mp4
        // in Camera.
        gallery.addPhoto("Camera", "a.jpg", 60, 40, 0x3366FF, 0);
        gallery.addVideo("Camera", "b.mp4", 320, 240, 2000);
        gallery.addPhoto("Screenshots", "c.jpg", 40, 60, 0xFF6633, 0);
        EditActivity editor = EditorTestSupport.openEditor("photo_or_video").get();
        PickerFragment picker = PickerTestSupport.tapSlot(editor, 0);
        View view = picker.requireView();

        // Tab 0 holds all three items.
        assertEquals(3, PickerTestSupport.grid(picker, 0).getAdapter().getItemCount());
        // remote config leaves enablePicker off: no interstitial is asked for
        assertFalse(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("item_id=调用全屏广告")));
        TabLayout tabs = view.findViewById(R.id.tf);
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // Tab 2 holds only the video.
        assertEquals(1, PickerTestSupport.grid(picker, 2).getAdapter().getItemCount());
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Tab 1 holds the two photos, and the album label still reads "All".
        assertEquals(2, PickerTestSupport.grid(picker, 1).getAdapter().getItemCount());
        assertEquals("All", ((TextView) view.findViewById(R.id.vp)).getText().toString());

        // the photo albums: all of them, Camera, Screenshots
        view.findViewById(R.id.lk).performClick();
        RecyclerView albums = view.findViewById(R.id.c3);
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(3, albums.getAdapter().getItemCount());
        // Laying the list out binds its rows, so position 2 has a view holder to click.
        albums.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        albums.layout(0, 0, 1080, 1600);
        // Position 2 is Screenshots, after "all" and Camera.
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Screenshots", ((TextView) view.findViewById(R.id.vp)).getText().toString());
        RecyclerView photos = PickerTestSupport.grid(picker, 1);
        // Only c.jpg remains in the photo grid.
        assertEquals(1, photos.getAdapter().getItemCount());
        // The chosen album's folder path is stored app-wide as the picker folder.
        assertEquals(gallery.album("Screenshots").getPath(), AppState.INSTANCE.getPickerFolder());
    }
}
