/*
 * Opens the picker with media access never granted, answers the request with a refusal, and leaves
 * the rationale flag unset. The prompt's button then shows the app settings dialog. Its positive
 * button starts the system's app-details screen for this package and removes the prompt.
 */
package com.jalralin.collagemaker.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AllowStorageAccessFragment;
import unnamed.AppSettingsDialogFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Access refused for good (no rationale to show): the prompt sends the person to the
 * app's page in the system settings instead of asking again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PickerStorageSettingsTest {

    @Test
    public void promptOpensTheAppSettingsWhenAskingAgainIsRefused() throws Exception {
        // There is no grantPermissions call here, so tapping the slot leads to a storage request.
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        PickerTestSupport.tapSlot(editor, 0);
        // Refused while shouldShowRequestPermissionRationale is left unset, so it reads false.
        PickerStorageTest.answer(editor, PackageManager.PERMISSION_DENIED);
        AllowStorageAccessFragment prompt = (AllowStorageAccessFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("AllowStorageAccessFragment");
        // Cleared so that the next started activity read below is the one the settings button
        // starts.
        shadowOf(editor.getApplication()).clearNextStartedActivities();
        // dc is the prompt's allow button; with no rationale it opens AppSettingsDialogFragment
        // instead of asking again.
        prompt.requireView().findViewById(R.id.dc).performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment settings = (DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(AppSettingsDialogFragment.class.getName());
        ((AlertDialog) settings.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(editor.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        // The data is a package URI naming this app: "package:" followed by the package name.
        assertEquals("package:" + editor.getPackageName(), intent.getDataString());
        // The prompt goes away once the person is sent to the settings.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("AllowStorageAccessFragment"));
    }
}
