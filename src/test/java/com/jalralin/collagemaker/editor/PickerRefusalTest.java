/*
 * Runs the picker on a small screen with four scanned files and taps them one at a time. After
 * each tap it checks the toast and the "Select n/2" counter. Refused taps leave the counter as it
 * was, and only the first long video is accepted.
 */
package com.jalralin.collagemaker.editor;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.PickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import gallery.Gallery;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker refuses a video under a second, a file gone since the scan, and a video past the
 * screen's video cap (a screen under 5 inches takes one), each with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PickerRefusalTest {

    @Test
    public void shortVideoMissingFileAndOneVideoTooManyAreRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Gallery gallery = Gallery.install();
        // Added before the editor opens, so the scan lists it; it is deleted only after the grid
        // is filled.
        File gone = gallery.addPhoto("Camera", "gone.jpg", 60, 40, 0x3366FF, 0);
        // 500 ms is under the one-second minimum, while the two other videos, at 2000 ms, pass it.
        File short_ = gallery.addVideo("Camera", "short.mp4", 320, 240, 500);
        File first = gallery.addVideo("Camera", "first.mp4", 320, 240, 2000);
        File second = gallery.addVideo("Camera", "second.mp4", 320, 240, 2000);
        EditActivity editor = EditorTestSupport.openEditor("photo_or_video").get();
        PickerFragment picker = PickerTestSupport.tapSlot(editor, 0);
        RecyclerView all = PickerTestSupport.grid(picker, 0);
        TextView count = picker.requireView().findViewById(R.id.rm);

        PickerTestSupport.tap(all, short_.getPath());
        assertEquals("This video is too short (under 1 second)", ShadowToast.getTextOfLatestToast());
        // The file is deleted after the scan, so the grid still holds its cell and the tap reaches
        // the open check.
        assertTrue(gone.delete());
        PickerTestSupport.tap(all, gone.getPath());
        assertEquals("This file cannot be opened", ShadowToast.getTextOfLatestToast());
        // Neither refused file counts toward the two slots.
        assertEquals("Select 0/2", count.getText().toString());

        PickerTestSupport.tap(all, first.getPath());
        assertEquals("Select 1/2", count.getText().toString());
        PickerTestSupport.tap(all, second.getPath());
        // At 320 by 480 dp and mdpi the screen is 2 by 3 inches, about 3.6 inches across, so it is
        // under 5 inches and its video cap is one.
        assertEquals("You can select up to 1 videos", ShadowToast.getTextOfLatestToast());
        // The refused second video leaves the count at one.
        assertEquals("Select 1/2", count.getText().toString());
    }
}
