/*
 * Starts a StoreServer, opens the editor and waits until CloudStoreManager lists one font
 * animation, then uses TextPanelSupport to drive the text panel's animation tab. The first grid
 * cell replaces the text with an enabled animated layer holding the same words and disables the
 * original. The second cell asks for Pro and leaves the layer as it is. The test then checks
 * position, handles, undo and redo, and the saved rows. A second editor animates both of its texts
 * and checks they are saved as separate rows. The server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.jalralin.collagemaker.editor;

import android.content.ContentValues;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.TemplateMaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.suit.LottieLayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;
import unnamed.CloudStoreManager;
import unnamed.DynamicTextChildFragment;
import unnamed.SubscribeProFragment;
import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The animation tab downloads a text animation from the store stand-in and puts the text
 * in it (a pre-composition layer in place of the text's own); a Pro animation asks for Pro. Undone
 * by undo, saved with the story; two texts animated at one playhead are saved apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextAnimationTest {

    @Test
    public void anAnimationIsDownloadedAndAppliedAProAnimationAsksForPro() throws Exception {
        StoreServer server = StoreServer.start();
        try {
            EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
            // The grid's cells come from this list, so the test waits until it has loaded.
            EditorTestSupport.waitFor(() -> CloudStoreManager.Companion.getInstance().fontAnimItems.size() == 1);
            LottieLayer text = TextLayerTest.textLayer(editor);
            String words = text.textAssets().get(0).presentText();
            TextFragment panel = TextPanelSupport.openPanel(editor, text);
            TextPanelSupport.click(panel, R.id.dv);
            DynamicTextChildFragment grid = TextPanelSupport.tabPage(panel, "1", DynamicTextChildFragment.class);
            RecyclerView cells = TextPanelSupport.page(grid, R.id.hk);

            // Runs 600 ms of main-looper work before each cell click.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            cells.getChildAt(0).performClick();
            // The editor swaps in the animated layer asynchronously; preComAnimId 1 marks the
            // layer built from the downloaded animation.
            EditorTestSupport.waitFor(() -> editor.lottieLayer != null && editor.lottieLayer.preComAnimId() == 1);
            LottieLayer animated = editor.lottieLayer;
            assertFalse(text.isEnable());
            assertTrue(animated.isEnable());
            assertEquals(words, animated.textAssets().get(0).presentText());

            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            cells.getChildAt(1).performClick();
            ShadowLooper.idleMainLooper();
            Fragment pro = editor.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName());
            assertEquals("Animation", pro.requireArguments().getString("PRO_FROM"));
            // The layer is still the first animated one, so the Pro cell applied nothing.
            assertEquals(animated, editor.lottieLayer);
            // Pops the Pro page at once, so the panel beneath receives the next click.
            editor.getSupportFragmentManager().popBackStackImmediate();

            TextPanelSupport.click(panel, R.id.dd);
            EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
            // the animated copy stands where the text stood
            assertEquals(text.rectPercent().centerX(), animated.rectPercent().centerX(), 0.002f);
            assertEquals(text.rectPercent().centerY(), animated.rectPercent().centerY(), 0.002f);
            // closed from a tab other than the keyboard, a tap on the text shows its handles again
            TextLayerTest.tap(editor, animated);
            assertNotNull(editor.<TemplateMaskView>findViewById(R.id.tv).getBorderPath());
            // Undo disables the animated layer and redo enables it again.
            TextPanelSupport.undoRedo(editor, () -> assertFalse(animated.isEnable()),
                    () -> assertTrue(animated.isEnable()));
            boolean saved = false;
            for (ContentValues row : TextPanelSupport.savedTexts(editor)) {
                // The |= keeps the flag set once any row is the enabled "fade" animation.
                saved |= "fade".equals(row.getAsString("fontAnimItemName")) && row.getAsInteger("layerIsEnable") == 1;
            }
            assertTrue(saved);

            // the next story: its two texts, animated at one playhead, are saved apart, with none of
            // the first story's texts
            EditActivity next = EditorTestSupport.openEditor("two_photos").get();
            List<String> animatedWords = new ArrayList<>();
            for (LottieLayer layer : TextLayerTest.textLayers(next)) {
                // Animates each text of the second story and collects the words of each result.
                animatedWords.add(TextPanelSupport.animate(next, layer).textAssets().get(0).presentText());
            }
            List<String> savedWords = new ArrayList<>();
            for (ContentValues row : TextPanelSupport.savedTexts(next)) {
                if ("fade".equals(row.getAsString("fontAnimItemName"))) {
                    savedWords.add(row.getAsString("text"));
                }
            }
            // Exactly two "fade" rows means none of the first story's texts were carried over.
            assertEquals(2, savedWords.size());
            // Compared as sets, because the row order is not fixed.
            assertEquals(new HashSet<>(animatedWords), new HashSet<>(savedWords));
        } finally {
            server.stop();
        }
    }
}
