/*
 * Robolectric test that opens the one_photo sample in the editor, clicks R.id.dj and waits for a
 * BackgroundFragment to attach, then clicks a palette swatch whose colour differs from the
 * player's current background. It checks that the player's background takes that colour without
 * setting AppState.templateState.hasChanges. Finally it closes the panel and clicks R.id.f6 to get
 * the original colour back.
 */
package com.jalralin.collagemaker.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppState;
import unnamed.BackgroundFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The background button's panel changes the story's background colour; undo takes it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class BackgroundColorTest {

    @Test
    public void aPaletteColourBecomesTheBackground() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        // Kept so the swatch search can skip it; clicking the current colour would let the final
        // restore check pass with nothing having changed.
        int original = editor.player.backgroundColor();
        editor.findViewById(R.id.dj).performClick();
        EditorTestSupport.waitFor(() -> editor.getSupportFragmentManager()
                .findFragmentByTag(BackgroundFragment.class.getName()) != null);
        BackgroundFragment panel = (BackgroundFragment) editor.getSupportFragmentManager()
                .findFragmentByTag(BackgroundFragment.class.getName());
        RecyclerView colours = panel.requireView().findViewById(R.id.qf);
        // An explicit measure and layout at 2000x200 px gives the list bounds to bind children
        // into; the wait below then needs at least three children, enough to hold the custom item,
        // the original colour and one more.
        colours.measure(0, 0);
        colours.layout(0, 0, 2000, 200);
        EditorTestSupport.waitFor(() -> colours.getChildCount() > 2);

        // the first item is the custom colour (tagged Integer.MAX_VALUE); a palette colour is
        // tagged with its value
        View swatch = null;
        for (int i = 0; i < colours.getChildCount() && swatch == null; i++) {
            Object tag = colours.getChildAt(i).getTag();
            if (tag instanceof Integer && (Integer) tag != Integer.MAX_VALUE && (Integer) tag != original) {
                swatch = colours.getChildAt(i);
            }
        }
        int colour = (Integer) swatch.getTag();
        swatch.performClick();
        // settle waits for the player's thread to finish its queued work, so the colour read next
        // is the one the click set.
        EditorTestSupport.settle(editor.player);
        assertEquals(colour, editor.player.backgroundColor());
        assertFalse(AppState.templateState.hasChanges);

        panel.requireView().findViewById(R.id.dd).performClick();
        EditorTestSupport.waitFor(() -> editor.getSupportFragmentManager()
                .findFragmentByTag(BackgroundFragment.class.getName()) == null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lg).getVisibility());
        assertTrue(editor.findViewById(R.id.f6).isEnabled());

        editor.findViewById(R.id.f6).performClick();
        assertEquals(original, editor.player.backgroundColor());
    }
}
