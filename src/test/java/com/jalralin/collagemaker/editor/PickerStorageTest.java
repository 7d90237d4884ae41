/*
 * Covers the picker's access flow: a refused request, the prompt, a second request from the
 * prompt, and a grant that fills the grid. The answer helper replays the activity's last
 * permission request with a chosen result, and PickerStorageSettingsTest uses it too.
 */
package com.jalralin.collagemaker.editor;

import android.Manifest;
import android.content.pm.PackageManager;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.PickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import gallery.Gallery;
import unnamed.AllowStorageAccessFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picker asks for storage access; refused, the access prompt shows, and access
 * granted from it loads the gallery into the grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PickerStorageTest {

    @Test
    public void accessGrantedFromThePromptLoadsTheGallery() throws Exception {
        // The gallery gets one photo before the editor opens, so the grant must yield exactly one
        // cell.
        Gallery gallery = Gallery.install();
        gallery.addPhoto("Camera", "a.jpg", 60, 40, 0x3366FF, 0);
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        PickerFragment picker = PickerTestSupport.tapSlot(editor, 0);

        // The picker's request is answered with a refusal, which adds the prompt.
        answer(editor, PackageManager.PERMISSION_DENIED);
        AllowStorageAccessFragment prompt = (AllowStorageAccessFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("AllowStorageAccessFragment");
        assertTrue(prompt.isAdded());
        // The refusal is stored in the "story" preferences under HasDeniedStorageAccess.
        assertTrue(editor.getSharedPreferences("story", 0).getBoolean("HasDeniedStorageAccess", false));

        // With the rationale flag true, the prompt's button asks again instead of sending the
        // person to the settings.
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        prompt.requireView().findViewById(R.id.dc).performClick();
        ShadowLooper.idleMainLooper();
        // The prompt closes as soon as it asks again.
        assertFalse(prompt.isAdded());
        // Granted in the shadow before the answer arrives, so the app's own permission checks
        // agree with the answer.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        answer(editor, PackageManager.PERMISSION_GRANTED);
        // The photos tab shows the one photo scanned after the grant.
        assertEquals(1, PickerTestSupport.grid(picker, 1).getAdapter().getItemCount());
    }

    /** The person's answer to the storage request the app made last. */
    static void answer(EditActivity editor, int result) {
        // The request the shadow activity recorded last, with its code and its permission list.
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // Checks that the last request was the media one and not another permission.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        // Replays the result with the request's own code, one result for its one permission, so
        // the activity routes it like a system answer.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Lets the work posted by the result handler run before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }
}
