/*
 * Opens the text panel on the first text layer of "one_photo" and goes to its colour page. There
 * it picks a new swatch, toggles bold, italic and all caps, and drives the size bar through its
 * listener. It then uses the eyedropper cell, tagged Integer.MAX_VALUE, to take a colour from the
 * canvas. Closing the panel leads to undo and redo checks and to the row saved with the story.
 */
package com.jalralin.collagemaker.editor;

import android.content.ContentValues;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.ColorSelectionView;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppUtils3;
import unnamed.TextColorEditFragment;
import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colour page changes the text's colour, bold, italic, all caps and size, and the
 * eyedropper takes a colour from the canvas: undone by undo, saved with the story.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextColourTest {

    @Test
    public void colourBoldItalicCapsSizeAndTheEyedropperChangeTheText() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        LottieLayer text = TextLayerTest.textLayer(editor);
        LottieTemplateTextAsset asset = text.textAssets().get(0);
        // Kept so the swatch filter can avoid it and undo can be checked against it.
        int originalColour = asset.textColor();
        // Bold is a toggle, so the test records the starting state and checks only that it flips.
        boolean bold = AppUtils3.isBold(asset);
        TextFragment panel = TextPanelSupport.openPanel(editor, text);
        TextPanelSupport.click(panel, R.id.dq);
        TextColorEditFragment page = TextPanelSupport.colourPage(panel, TextColorEditFragment.class);
        RecyclerView colours = TextPanelSupport.page(page, R.id.g1);

        // Excludes the current colour so that the click is a real change.
        View swatch = TextPanelSupport.colourCell(colours, c -> c != Integer.MAX_VALUE && c != Integer.MIN_VALUE && c != originalColour);
        int colour = (Integer) swatch.getTag();
        swatch.performClick();
        assertEquals(colour, asset.textColor());
        TextPanelSupport.click(page, R.id.dk);
        assertEquals(!bold, AppUtils3.isBold(asset));
        TextPanelSupport.click(page, R.id.e4);
        assertTrue(AppUtils3.isItalic(asset));
        TextPanelSupport.click(page, R.id.dl);
        assertTrue(asset.isAllCaps());
        SeekBar size = page.requireView().findViewById(R.id.ri);
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 100, true);
        // At progress 100 the layer's scale is 3.0, and that value is also saved.
        assertEquals(3.0f, text.scale(), 0.001f);

        // the eyedropper: the first item shows the colour picker over the canvas
        colours.scrollToPosition(0);
        TextPanelSupport.page(page, R.id.g1);
        TextPanelSupport.colourCell(colours, c -> c == Integer.MAX_VALUE).performClick();
        ColorSelectionView picker = editor.findViewById(R.id.g2);
        EditorTestSupport.waitFor(() -> picker.getVisibility() == View.VISIBLE);
        // A down and up at (10, 10) on the picker takes that colour, marks it as custom and hides
        // the picker.
        TextLayerTest.touch(picker, MotionEvent.ACTION_DOWN, 10, 10);
        TextLayerTest.touch(picker, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(picker.selectedColor, asset.textColor());
        assertTrue(AppUtils3.isCustomColor(asset));
        assertEquals(View.GONE, picker.getVisibility());

        // The eyedropper colour is the last colour set before closing, so redo and the saved row
        // must carry it.
        int picked = asset.textColor();
        TextPanelSupport.click(panel, R.id.dd);
        EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
        // After undo the colour, caps and italic are all back to their start. After redo the
        // picked colour and caps return.
        TextPanelSupport.undoRedo(editor, () -> {
            assertEquals(originalColour, asset.textColor());
            assertFalse(asset.isAllCaps());
            assertFalse(AppUtils3.isItalic(asset));
        }, () -> {
            assertEquals(picked, asset.textColor());
            assertTrue(asset.isAllCaps());
        });
        ContentValues saved = TextPanelSupport.savedText(editor);
        assertEquals(picked, (int) saved.getAsInteger("textColor"));
        assertEquals(1, (int) saved.getAsInteger("isAllCaps"));
        assertEquals(1, (int) saved.getAsInteger("isItalic"));
        assertEquals(3.0f, saved.getAsFloat("layerScale"), 0.001f);
    }
}
