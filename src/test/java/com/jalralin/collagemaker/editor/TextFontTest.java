package com.jalralin.collagemaker.editor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import storeserver.StoreServer;
import unnamed.CloudStoreManager;
import unnamed.DownloadPaths;
import unnamed.FontFamily;
import unnamed.SubscribeProFragment;
import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The text panel's font page changes the text's font; a store font is downloaded from the
 * store stand-in first, a Pro font asks for Pro. Its own class: the font list is filled once, from
 * the store as the first text panel finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextFontTest {

    @Test
    public void aFontIsAppliedAStoreFontIsDownloadedFirstAProFontAsksForPro() throws Exception {
        StoreServer server = StoreServer.start();
        try {
            EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
            EditorTestSupport.waitFor(() -> CloudStoreManager.Companion.getInstance().fontItems.size() == 2);
            LottieLayer text = TextLayerTest.textLayer(editor);
            LottieTemplateTextAsset asset = text.textAssets().get(0);
            String original = asset.fontName();
            TextFragment panel = TextPanelSupport.openPanel(editor, text);
            TextPanelSupport.click(panel, R.id.e3);
            RecyclerView fonts = TextPanelSupport.page(panel, R.id.j9);

            // a font the app carries is applied at once (the bold file to a bold text)
            fontCell(fonts, "Amiri").performClick();
            assertTrue(asset.fontName().startsWith("Amiri-"));
            // a store font is downloaded from the store first, then applied
            fontCell(fonts, "font_DejaVuSans").performClick();
            EditorTestSupport.waitFor(() -> "DejaVuSans".equals(asset.fontName()));
            assertTrue(new File(DownloadPaths.getFontDir(), "DejaVuSans.ttf").length() > 0);
            // a Pro font without Pro asks for Pro and leaves the font
            fontCell(fonts, "font_DejaVuSansPro").performClick();
            ShadowLooper.idleMainLooper();
            Fragment pro = editor.getSupportFragmentManager().findFragmentByTag(SubscribeProFragment.class.getName());
            assertEquals("ProFont", pro.requireArguments().getString("PRO_FROM"));
            assertEquals("DejaVuSans", asset.fontName());
            editor.getSupportFragmentManager().popBackStackImmediate();

            TextPanelSupport.click(panel, R.id.dd);
            EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
            TextPanelSupport.undoRedo(editor, () -> assertEquals(original, asset.fontName()),
                    () -> assertEquals("DejaVuSans", asset.fontName()));
            assertEquals("DejaVuSans", TextPanelSupport.savedText(editor).getAsString("fontName"));
        } finally {
            server.stop();
        }
    }

    /** The font page's cell of the font with this package name. */
    static View fontCell(RecyclerView fonts, String packageName) {
        for (int i = 0; i < fonts.getChildCount(); i++) {
            Object tag = fonts.getChildAt(i).getTag();
            if (tag instanceof FontFamily && ((FontFamily) tag).packageName.equals(packageName)) {
                return fonts.getChildAt(i);
            }
        }
        throw new AssertionError("no font " + packageName);
    }
}
