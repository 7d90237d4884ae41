/*
 * Sets up a "two_photos" editor in which slot 0 already holds a bundled image, then replaces that
 * image with one tap through the slot's menu. The checks look at the file slot 0 points to after
 * the swap and at its recorded original. They also check that slot 1 is left alone.
 */
package com.jalralin.collagemaker.editor;

import android.Manifest;
import android.graphics.BitmapFactory;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;

import gallery.Gallery;
import org.renrerix.asset.LottieTemplateImageAsset;
import unnamed.AppUtils3;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A filled slot's "replace" opens the picker for that slot alone; one tap puts the photo
 * in it, downsampled to twice the canvas, and closes the picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PickerReplaceTest {

    @Test
    public void replaceOfOneSlotPutsTheTappedPhotoInIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Gallery gallery = Gallery.install();
        // At 3200 by 1600 the photo is large enough to be downsampled, and its 2:1 shape is kept.
        File large = gallery.addPhoto("Camera", "large.jpg", 3200, 1600, 0x33AA66, 0);
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset first = editor.lottieTemplate.imageAssets().get(0);
        LottieTemplateImageAsset second = editor.lottieTemplate.imageAssets().get(1);
        // Points slot 0 at an image from the template's own bundle, both as its original and as
        // its current asset, so the slot counts as filled.
        String earlier = new File(first.bundlePath(), "images/img_1.png").getAbsolutePath();
        AppUtils3.setOrgPath(first, earlier);
        first.setAssetPath(earlier);
        // Called after both paths are set, so the editor acts on a filled slot 0.
        editor.onAssetsPrepared();
        EditorTestSupport.waitFor(() -> true);

        // On a filled slot the tap opens the slot's menu rather than the picker, so the helper's
        // null result is ignored.
        PickerTestSupport.tapSlot(editor, 0);
        // d9 is the menu's replace item, and idling the looper commits the picker fragment it
        // adds.
        editor.findViewById(R.id.d9).performClick();
        ShadowLooper.idleMainLooper();
        PickerFragment picker = (PickerFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(PickerFragment.class.getName());
        // rq is hidden when the picker fills one slot alone.
        assertEquals(View.GONE, picker.requireView().findViewById(R.id.rq).getVisibility());
        // Tab 1 holds photos only.
        RecyclerView photos = PickerTestSupport.grid(picker, 1);
        // One tap is enough; unlike the fill test, Next is never pressed.
        PickerTestSupport.tap(photos, large.getPath());

        // Waits for the asset path to move off the earlier file, since the new path is set some
        // time after the tap.
        EditorTestSupport.waitFor(() -> !first.assetPath().equals(earlier));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag(PickerFragment.class.getName()));
        assertEquals(large.getPath(), AppUtils3.getOrgPath(first));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(first.assetPath())) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // Both sides are halved: 3200 becomes 1600 and 1600 becomes 800.
        assertEquals(1600, size.outWidth);
        assertEquals(800, size.outHeight);
        // Only the tapped slot changes; slot 1 keeps its default asset.
        assertFalse(second.isReplacedDefaultAsset());
    }
}
