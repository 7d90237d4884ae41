/*
 * Opens the text panel on the first text layer of "one_photo", switches the colour tab to its
 * background page, and picks a plain swatch. It then sets transparency and corners by calling the
 * seek bars' listeners directly. Finally it closes the panel and checks undo, redo and the row
 * saved with the story.
 */
package com.jalralin.collagemaker.editor;

import android.content.ContentValues;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalralin.collagemaker.activity.EditActivity;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppUtils3;
import unnamed.TextColorFragment;
import unnamed.TextColorOrBgEditFragment;
import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background tab changes the text's background colour, transparency and corners:
 * undone by undo, saved with the story.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextBackgroundTest {

    @Test
    public void theBackgroundTabSetsColourTransparencyAndCorners() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        LottieLayer text = TextLayerTest.textLayer(editor);
        LottieTemplateTextAsset asset = text.textAssets().get(0);
        TextFragment panel = TextPanelSupport.openPanel(editor, text);
        TextPanelSupport.click(panel, R.id.dq);
        // The colour and background fragment is found under tag "4" in the panel's child fragment
        // manager.
        TextColorOrBgEditFragment tabs = (TextColorOrBgEditFragment) panel.getChildFragmentManager().findFragmentByTag("4");
        TabLayout tabLayout = tabs.requireView().findViewById(R.id.th);
        // Tab index 1 shows the background colour page.
        tabLayout.getTabAt(1).select();
        TextColorFragment page = TextPanelSupport.colourPage(panel, TextColorFragment.class);
        RecyclerView colours = TextPanelSupport.page(page, R.id.u_);

        // Skips cells tagged 0, Integer.MAX_VALUE or Integer.MIN_VALUE, so the chosen swatch
        // carries an ordinary colour value.
        View swatch = TextPanelSupport.colourCell(colours, c -> c != 0 && c != Integer.MAX_VALUE && c != Integer.MIN_VALUE);
        int colour = (Integer) swatch.getTag();
        swatch.performClick();
        assertEquals(colour, asset.inBackgroundColor());
        assertFalse(AppUtils3.isNoBg(asset));
        SeekBar alpha = page.requireView().findViewById(R.id.rg);
        // Calls the listener as a user change. Progress 40 gives alpha 0.4, i.e. progress divided
        // by 100.
        shadowOf(alpha).getOnSeekBarChangeListener().onProgressChanged(alpha, 40, true);
        assertEquals(0.4f, asset.inBackgroundAlpha(), 0.001f);
        SeekBar corner = page.requireView().findViewById(R.id.rh);
        shadowOf(corner).getOnSeekBarChangeListener().onProgressChanged(corner, 75, true);
        // By the same scale, progress 75 gives corners of 0.75.
        assertEquals(0.75f, asset.backgroundCorners(), 0.001f);

        TextPanelSupport.click(panel, R.id.dd);
        EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
        // Undo brings back no background, and redo restores the corner value.
        TextPanelSupport.undoRedo(editor, () -> assertTrue(AppUtils3.isNoBg(asset)),
                () -> assertEquals(0.75f, asset.backgroundCorners(), 0.001f));
        ContentValues saved = TextPanelSupport.savedText(editor);
        assertEquals(colour, (int) saved.getAsInteger("backgroundColor"));
        assertEquals(0.4f, saved.getAsFloat("backgroundAlpha"), 0.001f);
        // noBg is saved as 0 because a background colour was chosen.
        assertEquals(0, (int) saved.getAsInteger("noBg"));
    }
}
