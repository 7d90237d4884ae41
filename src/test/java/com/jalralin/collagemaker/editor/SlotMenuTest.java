/*
 * Opens the editor on "two_photos", puts a file from the first image slot's own bundle into that
 * slot, and drives the slot's menu. Crop starts the crop activity with the file path and hides the
 * menu. Filter is run twice in a loop: each time it starts the filter activity on the file's URI,
 * and the editor takes the returned FilterProperty into the slot, which can then be undone.
 */
package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.VideoFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import org.renrerix.asset.LottieTemplateImageAsset;
import unnamed.AppUtils3;
import unnamed.FilterProperty;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A replaced image slot's menu starts the crop screen, and its Filter the filter screen on the slot, again and again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SlotMenuTest {

    @Test
    public void slotMenuCropsAndFilters() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        // The bundle's own image is used, so the picked path names a file that exists.
        String picked = new File(slot.bundlePath(), "images/img_1.png").getAbsolutePath();
        // a picture the picker put in the slot
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, picked);
        // For an image slot the menu (R.id.hu) shows R.id.d4 and hides R.id.d_.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hu).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.d4).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.d_).getVisibility());

        editor.findViewById(R.id.d4).performClick();
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalralin.collagemaker.activity.ImageCropActivity", crop.getComponent().getClassName());
        assertEquals(picked, crop.getStringExtra("FILE_PATH"));
        // Starting the crop closes the menu.
        assertEquals(View.GONE, editor.findViewById(R.id.hu).getVisibility());

        // Filter opens the filter screen on the slot, whose result the slot takes, and again
        FilterProperty warm = new FilterProperty();
        warm.leftFilterName = "warm1";
        // Two rounds check that the menu and the filter screen work again after a filter result
        // has been applied.
        for (int time = 0; time < 2; time++) {
            PickerTestSupport.tapSlot(editor, 0);
            assertEquals("Filter", ((TextView) editor.findViewById(R.id.d5)).getText().toString());
            editor.findViewById(R.id.d5).performClick();
            Intent filter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(VideoFilterActivity.class.getName(), filter.getComponent().getClassName());
            assertEquals(Uri.fromFile(new File(picked)), filter.getData());
            // Returns the started intent to the editor with RESULT_OK and the filter under
            // KEY_FILTER_PROPERTY, as the filter screen's result would.
            shadowOf(editor).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("KEY_FILTER_PROPERTY", warm));
        }
        // After both rounds the slot's stored filter is named warm1, and the change is on the undo
        // stack.
        assertEquals("warm1", AppUtils3.getFilterProperty(slot).leftFilterName);
        assertTrue(editor.getActionManager().getCanUndo());
    }
}
