/*
 * Opens the text panel on the first text layer of "one_photo". Typing changes the asset's text
 * live, clear leaves a single space, and cancel restores the old text. A second panel types new
 * text and applies it, then the test checks undo, redo and the saved row.
 */
package com.jalralin.collagemaker.editor;

import android.view.View;
import android.widget.EditText;

import com.jalralin.collagemaker.activity.EditActivity;

import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;

/**
 * Typing in the text panel changes the text, clear empties it, cancel gives the old text
 * back, apply keeps the new one: undone by undo, saved with the story.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextEditTest {

    @Test
    public void typingChangesTheTextClearEmptiesItCancelRestoresItApplyKeepsIt() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        LottieLayer text = TextLayerTest.textLayer(editor);
        LottieTemplateTextAsset asset = text.textAssets().get(0);
        // Kept to check that cancel restores the text and that undo returns to it.
        String original = asset.presentText();

        TextFragment panel = TextPanelSupport.openPanel(editor, text);
        EditText input = panel.requireView().findViewById(R.id.hw);
        assertEquals(original, input.getText().toString());
        input.setText("Hello");
        // The asset follows the input field as it changes, before any apply.
        assertEquals("Hello", asset.presentText());
        TextPanelSupport.click(panel, R.id.dx);
        // Clear leaves one space in the asset, not an empty string.
        assertEquals(" ", asset.presentText());
        // Cancel (R.id.dm) closes the panel asynchronously, hence the wait that follows.
        TextPanelSupport.click(panel, R.id.dm);
        EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
        assertEquals(original, asset.presentText());
        // R.id.lg is visible again once the panel has closed.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lg).getVisibility());

        TextFragment again = TextPanelSupport.openPanel(editor, text);
        EditText input2 = again.requireView().findViewById(R.id.hw);
        input2.setText("Hello story");
        // Apply (R.id.dg) keeps the typed text after the panel closes.
        TextPanelSupport.click(again, R.id.dg);
        EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
        assertEquals("Hello story", asset.presentText());
        TextPanelSupport.undoRedo(editor, () -> assertEquals(original, asset.presentText()),
                () -> assertEquals("Hello story", asset.presentText()));
        // The saved row holds the applied text.
        assertEquals("Hello story", TextPanelSupport.savedText(editor).getAsString("text"));
    }
}
