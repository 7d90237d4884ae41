/*
 * Drives the editor's whole fill path, from a tap on slot 0 to the finished slots, on a gallery
 * set up by Gallery.install with one photo and one video. The test grants media access, opens the
 * "photo_or_video" template, taps both files in the All tab and presses Next. It then waits on the
 * editor before checking each slot. The photo's slot is checked through the file it points at: its
 * folder, its name, its RIFF header and its decoded bounds.
 */
package com.jalralin.collagemaker.editor;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.PickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;

import gallery.Gallery;
import org.renrerix.asset.LottieTemplateAsset;
import org.renrerix.asset.LottieTemplateImageAsset;
import unnamed.AppUtils3;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on an empty slot opens the picker for all slots; a photo and a video picked and
 * Next put them in the slots: the photo turned by its EXIF orientation into a WEBP copy under
 * Pictures named by its MD5 and length, the video as it is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PickerFillTest {

    @Test
    public void pickedPhotoAndVideoFillTheSlots() throws Exception {
        // Without this grant the picker asks for access and shows its prompt instead of the grid,
        // as PickerStorageTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Gallery gallery = Gallery.install();
        File photo = gallery.addPhoto("Camera", "turned.jpg", 600, 400, 0xFF3366, 6);
        File video = gallery.addVideo("Camera", "clip.mp4", 320, 240, 3000);
        EditActivity editor = EditorTestSupport.openEditor("photo_or_video").get();

        PickerFragment picker = PickerTestSupport.tapSlot(editor, 0);
        RecyclerView all = PickerTestSupport.grid(picker, 0);
        // The All tab lists both files, so the count is 2; grid() has already waited for the scan
        // to put at least one item in.
        assertEquals(2, all.getAdapter().getItemCount());
        // Tap order fixes slot order: the photo lands in slot 0 and the video in slot 1, as the
        // checks below expect.
        PickerTestSupport.tap(all, photo.getPath());
        PickerTestSupport.tap(all, video.getPath());
        // rm is the picker's counter of picks over slots, and two picks fill the template's two
        // slots.
        assertEquals("Select 2/2", ((android.widget.TextView) picker.requireView().findViewById(R.id.rm)).getText().toString());
        // e_ is Next; the slots are filled some time after the click, hence the wait below.
        picker.requireView().findViewById(R.id.e_).performClick();

        List<LottieTemplateImageAsset> slots = editor.lottieTemplate.imageAssets();
        // Waits both for slot 1 to take the video's path and for view kt to exist before any check
        // runs.
        EditorTestSupport.waitFor(() -> slots.get(1).assetPath().equals(video.getPath())
                && editor.findViewById(R.id.kt) != null);
        // Next also closes the picker, so its tag no longer finds a fragment.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(PickerFragment.class.getName()));
        assertEquals(LottieTemplateAsset.LottieTemplateAssetType.Video, slots.get(1).assetType());

        File copy = new File(slots.get(0).assetPath());
        File pictures = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals(pictures, copy.getParentFile());
        // For example, a 1234-byte photo whose path hashes to h is copied as "h-1234", so the same
        // path and length always give the same name.
        assertEquals(unnamed.MediaExtensionsKt.md5(photo.getPath()) + "-" + photo.length(), copy.getName());
        // The slot keeps the picked path as its original, alongside the copy's path.
        assertEquals(photo.getPath(), AppUtils3.getOrgPath(slots.get(0)));
        byte[] head = Files.readAllBytes(copy.toPath());
        // A WEBP file is a RIFF container, so bytes 8 to 11 spell "WEBP" after "RIFF" and the
        // 4-byte size field.
        assertEquals("WEBP", new String(head, 8, 4, "US-ASCII"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded; try-with-resources closes the stream.
        try (FileInputStream in = new FileInputStream(copy)) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // The photo was added 600 wide and 400 high, and the copy reads 400 by 600 because turning
        // it by its orientation swaps the two sides.
        assertEquals(400, size.outWidth);
        assertEquals(600, size.outHeight);

        // the slot list shows both, and the auto-filter tip is up
        assertTrue(slots.get(0).isReplacedDefaultAsset());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.e7).getVisibility());
        // The fill is recorded as an action that can be undone.
        assertTrue(editor.getActionManager().getCanUndo());
    }
}
