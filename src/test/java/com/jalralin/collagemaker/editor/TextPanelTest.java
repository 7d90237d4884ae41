package com.jalralin.collagemaker.editor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.room.StoryDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.asset.LottieTemplateTextAsset;
import org.renrerix.suit.LottieLayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;

import unnamed.AppState;
import unnamed.CloudStoreManager;
import unnamed.DownloadPaths;
import unnamed.FontFamily;
import unnamed.SubscribeProFragment;
import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 32-38: the text panel, opened from a text's edit handle on a sample template, changes the
 * text; each change is undone by undo and kept with the story when the editor is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextPanelTest {

    @Test
    public void typingChangesTheTextClearEmptiesItCancelRestoresItApplyKeepsIt() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        LottieLayer text = TextLayerTest.textLayer(editor);
        LottieTemplateTextAsset asset = text.textAssets().get(0);
        String original = asset.presentText();

        TextFragment panel = openPanel(editor, text);
        EditText input = panel.requireView().findViewById(R.id.hw);
        assertEquals(original, input.getText().toString());
        input.setText("Hello");
        assertEquals("Hello", asset.presentText());
        click(panel, R.id.dx);
        assertEquals(" ", asset.presentText());
        click(panel, R.id.dm);
        EditorTestSupport.waitFor(() -> panel(editor) == null);
        assertEquals(original, asset.presentText());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lg).getVisibility());

        TextFragment again = openPanel(editor, text);
        EditText input2 = again.requireView().findViewById(R.id.hw);
        input2.setText("Hello story");
        click(again, R.id.dg);
        EditorTestSupport.waitFor(() -> panel(editor) == null);
        assertEquals("Hello story", asset.presentText());
        undoRedo(editor, () -> assertEquals(original, asset.presentText()),
                () -> assertEquals("Hello story", asset.presentText()));
        assertEquals("Hello story", savedText(editor).getAsString("text"));
    }

    @Test
    public void aFontIsAppliedAStoreFontIsDownloadedFirstAProFontAsksForPro() throws Exception {
        StoreServer server = StoreServer.start();
        try {
            EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
            EditorTestSupport.waitFor(() -> CloudStoreManager.Companion.getInstance().fontItems.size() == 2);
            LottieLayer text = TextLayerTest.textLayer(editor);
            LottieTemplateTextAsset asset = text.textAssets().get(0);
            String original = asset.fontName();
            TextFragment panel = openPanel(editor, text);
            click(panel, R.id.e3);
            RecyclerView fonts = page(panel, R.id.j9);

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

            click(panel, R.id.dd);
            EditorTestSupport.waitFor(() -> panel(editor) == null);
            undoRedo(editor, () -> assertEquals(original, asset.fontName()),
                    () -> assertEquals("DejaVuSans", asset.fontName()));
            assertEquals("DejaVuSans", savedText(editor).getAsString("fontName"));
        } finally {
            server.stop();
        }
    }

    /** The recycler list with this id on the panel's open page, laid out so that it has its rows. */
    static RecyclerView page(TextFragment panel, int id) {
        EditorTestSupport.waitFor(() -> panel.requireView().findViewById(id) != null);
        RecyclerView list = panel.requireView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        EditorTestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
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

    /** Taps the text, then its edit handle: the text panel opens on it. */
    static TextFragment openPanel(EditActivity editor, LottieLayer text) {
        editor.player.pause();
        TextLayerTest.tap(editor, text);
        editor.findViewById(R.id.f4).performClick();
        EditorTestSupport.waitFor(() -> panel(editor) != null && panel(editor).getView() != null);
        return panel(editor);
    }

    static TextFragment panel(EditActivity editor) {
        Fragment fragment = editor.getSupportFragmentManager().findFragmentByTag(TextFragment.class.getName());
        return (TextFragment) fragment;
    }

    /** A tap half a second after the last (the panel drops quicker repeats). */
    static void click(Fragment fragment, int id) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        fragment.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Undo takes the change back (undone holds), redo brings it again (redone holds). */
    static void undoRedo(EditActivity editor, Runnable undone, Runnable redone) {
        assertTrue(editor.findViewById(R.id.f6).isEnabled());
        editor.findViewById(R.id.f6).performClick();
        undone.run();
        editor.findViewById(R.id.ej).performClick();
        redone.run();
    }

    /** Leaves the editor (it saves the story) and reads the story's first saved text row. */
    static ContentValues savedText(EditActivity editor) {
        long owner = AppState.autoSaveState.getStoryEntity().createTime;
        editor.getOnBackPressedDispatcher().onBackPressed();
        EditorTestSupport.waitFor(editor::isFinishing);
        StoryDataBase db = StoryDataBase.companion.getDatabase(RuntimeEnvironment.getApplication());
        try (Cursor cursor = db.query("SELECT * FROM Text WHERE owner = ?", new Object[]{owner})) {
            assertTrue(cursor.moveToFirst());
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            assertNotNull(row);
            return row;
        }
    }
}
