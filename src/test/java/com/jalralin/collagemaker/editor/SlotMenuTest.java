package com.jalralin.collagemaker.editor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import org.renrerix.asset.LottieTemplateImageAsset;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: a replaced image slot's menu starts the crop screen, and remove empties the slot. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SlotMenuTest {

    @Test
    public void slotMenuCropsAndRemoves() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        String picked = new File(slot.bundlePath(), "images/img_1.png").getAbsolutePath();
        // a picture the picker put in the slot
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, picked);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hu).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.d4).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.d_).getVisibility());

        editor.findViewById(R.id.d4).performClick();
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalralin.collagemaker.activity.ImageCropActivity", crop.getComponent().getClassName());
        assertEquals(picked, crop.getStringExtra("FILE_PATH"));
        assertEquals(View.GONE, editor.findViewById(R.id.hu).getVisibility());

        RecyclerView slots = editor.findViewById(R.id.qf);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.uo).performClick();
        editor.findViewById(R.id.d5).performClick();
        assertFalse(slot.isReplacedDefaultAsset());
        assertTrue(editor.getActionManager().getCanUndo());
    }
}
