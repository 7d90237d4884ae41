/*
 * One test opens the text panel's colour tab, taps the palette button, picks a palette and
 * confirms. It then reads the choice back twice: from the "story" preferences, and from a second
 * panel's colour list. The palette page is a separate fragment on the activity's manager, found by
 * its class name.
 */
package com.jalralin.collagemaker.editor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.suit.LottieLayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ColorAdapter2;
import unnamed.PaletteFragment;
import unnamed.TextColorEditFragment;
import unnamed.TextFragment;
import unnamed.UrlConfig;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;

/**
 * The colour list's palette button opens the palette page; the palette chosen there is
 * stored (story.PaletteType) and fills the text panel's colour lists. Its own class: the colour
 * lists read the palette through the first Application's preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextPaletteTest {

    @Test
    public void aPaletteChosenOnThePalettePageIsStoredAndFillsTheColourLists() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        LottieLayer text = TextLayerTest.textLayer(editor);
        TextFragment panel = TextPanelSupport.openPanel(editor, text);
        TextPanelSupport.click(panel, R.id.dq);
        TextColorEditFragment page = TextPanelSupport.colourPage(panel, TextColorEditFragment.class);
        RecyclerView colours = TextPanelSupport.page(page, R.id.g1);
        // The palette button sits at the end of the list, so the list is scrolled there and laid
        // out again to bind that cell.
        colours.scrollToPosition(colours.getAdapter().getItemCount() - 1);
        TextPanelSupport.page(page, R.id.g1);
        // The cell tagged Integer.MIN_VALUE is the button, not a colour.
        TextPanelSupport.colourCell(colours, c -> c == Integer.MIN_VALUE).performClick();
        // Idling lets the fragment transaction that shows the palette page commit.
        ShadowLooper.idleMainLooper();
        PaletteFragment palette = (PaletteFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(PaletteFragment.class.getName());
        TextPanelSupport.click(palette, R.id.jk);
        TextPanelSupport.click(palette, R.id.d2);
        EditorTestSupport.waitFor(() -> editor.getSupportFragmentManager()
                .findFragmentByTag(PaletteFragment.class.getName()) == null);
        // getInt's default of 0 makes an unwritten key fail, since the chosen palette is stored as
        // 1.
        assertEquals(1, editor.getSharedPreferences("story", Context.MODE_PRIVATE).getInt("PaletteType", 0));

        // the text panel opened again lists the chosen palette's colours
        TextPanelSupport.click(panel, R.id.dm);
        EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
        // The panel is closed and reopened, so the colour list is built fresh from the stored
        // palette.
        TextFragment again = TextPanelSupport.openPanel(editor, text);
        TextPanelSupport.click(again, R.id.dq);
        TextColorEditFragment page2 = TextPanelSupport.colourPage(again, TextColorEditFragment.class);
        ColorAdapter2 list = (ColorAdapter2) TextPanelSupport.page(page2, R.id.g1).getAdapter();
        // Only the list's first entries are compared with UrlConfig.paletteSecondary, so further
        // cells after them do not matter.
        assertEquals(UrlConfig.paletteSecondary, list.getColors().subList(0, UrlConfig.paletteSecondary.size()));
    }
}
