/*
 * Opens the crop screen the way the editor does: fillSlotAndOpenMenu puts the sample bundle's
 * img_1.png in the first slot, a click on R.id.d4 starts an activity, and ImageCropActivity is
 * built from that started intent. Each test waits for the CropEditorView to report image bounds 96
 * px wide, then sends synthetic drags and clicks; the first test also feeds the screen's result
 * back to the editor through receiveResult. NATIVE graphics mode runs Robolectric with real
 * Android graphics code.
 */
package com.jalralin.collagemaker.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;


import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.ImageCropActivity;
import com.jalralin.collagemaker.photoproc.crop.CropEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import org.renrerix.asset.LottieTemplateImageAsset;
import unnamed.FilterProperty;
import unnamed.Orientation2;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The slot menu's crop opens the crop screen on the slot's photo; a drag moves the
 * picture under the frame, rotate and flip turn it, and confirm gives the slot its crop; a filtered
 * slot's photo shows on the crop screen through its filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {

    @Test
    public void cropRotateFlipReachTheSlot() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        String picked = new File(slot.bundlePath(), "images/img_1.png").getAbsolutePath();
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, picked);
        editor.findViewById(R.id.d4).performClick();
        // getNextStartedActivity takes the intent off the queue; the same intent is passed to
        // receiveResult later, so the editor gets the result for that request.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        CropEditorView view = crop.findViewById(R.id.gb);
        // the photo (96x64) is under the frame once it is decoded and the view laid out
        EditorTestSupport.waitFor(() -> view.getImageBounds().width() == 96f);
        assertTrue(crop.findViewById(R.id.wk) == null); // the first-run guide replaced its stub
        // A copy, so the final comparison is against the rect as it stood before any gesture.
        RectF before = new RectF(view.getCropRectF());

        // Starts from the crop rect's centre and moves 40 px right and 30 px up in four equal
        // steps.
        drag(view, 40f, -30f);
        crop.findViewById(R.id.eo).performClick();
        crop.findViewById(R.id.e2).performClick();
        // The condition already holds, so this only runs waitFor's final idle of the main looper.
        EditorTestSupport.waitFor(() -> true);
        assertEquals(90, view.getAdjustDegree());
        assertTrue(view.getMirror());

        crop.findViewById(R.id.dd).performClick();
        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The returned rect must differ from the one before the drag, and the degree extra
        // defaults to 0, so reading 90 proves it was set.
        RectF rect = result.getParcelableExtra("KEY_RECT");
        assertNotNull(rect);
        assertNotEquals(before, rect);
        assertEquals(90, result.getIntExtra("KEY_DEGREE", 0));

        // Handing the result to the editor stores the rect in the slot, and the degree together
        // with the mirror flag become MIRRORED_ROTATION_90.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(rect, slot.outputCropRect());
        assertEquals(Orientation2.MIRRORED_ROTATION_90, slot.outputOrientation());
        assertTrue(editor.getActionManager().getCanUndo());

        // with a filter on the slot, the crop screen shows the photo through it, at its size
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, picked);
        FilterProperty warm = new FilterProperty();
        // Both filter names are set to warm1 before updateAssetFilter gives the slot that filter.
        warm.leftFilterName = warm.rightFilterName = "warm1";
        editor.updateAssetFilter(warm, slot);
        editor.findViewById(R.id.d4).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CropEditorView filtered = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get().findViewById(R.id.gb);
        // Both sides are checked, so the filtered image must come out at the photo's full 96x64.
        EditorTestSupport.waitFor(() -> filtered.getImageBounds().width() == 96f && filtered.getImageBounds().height() == 64f);
    }

    @Test
    public void draggingTheLeftEdgeNarrowsTheCrop() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        LottieTemplateImageAsset slot = editor.lottieTemplate.imageAssets().get(0);
        EditorTestSupport.fillSlotAndOpenMenu(editor, slot, new File(slot.bundlePath(), "images/img_1.png").getAbsolutePath());
        editor.findViewById(R.id.d4).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CropEditorView view = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get().findViewById(R.id.gb);
        EditorTestSupport.waitFor(() -> view.getImageBounds().width() == 96f);
        RectF before = new RectF(view.getCropRectF());

        // down a little inside the frame's left edge, then drag inward
        drag(view, view.getCropRect().left + 10f, view.getCropRect().centerY(), 200f, 0f);
        EditorTestSupport.waitFor(() -> true);

        RectF after = view.getCropRectF();
        assertTrue(after.left > before.left);
        assertTrue(after.width() < before.width());
    }

    private static void drag(CropEditorView view, float dx, float dy) {
        drag(view, view.getCropRect().centerX(), view.getCropRect().centerY(), dx, dy);
    }

    /**
     * Four moves 16 ms apart each add a quarter of the offset, and the up comes at 80 ms at the
     * full offset; for dx 200 the moves land 50, 100, 150 and 200 px along.
     */
    private static void drag(CropEditorView view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
