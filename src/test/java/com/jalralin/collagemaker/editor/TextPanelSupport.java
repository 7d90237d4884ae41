package com.jalralin.collagemaker.editor;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.room.StoryDataBase;

import org.renrerix.suit.LottieLayer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppState;
import unnamed.DynamicTextChildFragment;
import unnamed.TextFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertTrue;

/**
 * The text panel as its tests reach it: opened from a text's edit handle on a sample
 * template, its pages and lists, undo and redo, and the story's saved text. Each job's test is a
 * class of its own: the app's singletons (the tap guard, the font list, the store) keep the first
 * Application of the process.
 */
final class TextPanelSupport {
    private TextPanelSupport() {
    }

    /** The colour tab's page of this class, once its pager made it. */
    static <T extends Fragment> T colourPage(TextFragment panel, Class<T> type) {
        return tabPage(panel, "4", type);
    }

    /** The page of this class that the pager of the panel's tab (its tag) made. */
    static <T extends Fragment> T tabPage(TextFragment panel, String tab, Class<T> type) {
        Fragment[] found = new Fragment[1];
        EditorTestSupport.waitFor(() -> {
            Fragment tabs = panel.getChildFragmentManager().findFragmentByTag(tab);
            if (tabs == null || tabs.getView() == null) {
                return false;
            }
            // laid out, its pager makes the page
            tabs.getView().measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            tabs.getView().layout(0, 0, 1200, 600);
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {

                if (type.isInstance(page) && page.getView() != null && page.isResumed()) {
                    found[0] = page;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The first cell of a colour list whose tag (its colour, or a button's mark) is accepted. */
    static View colourCell(RecyclerView colours, java.util.function.IntPredicate accept) {
        for (int i = 0; i < colours.getChildCount(); i++) {
            Object tag = colours.getChildAt(i).getTag();
            if (tag instanceof Integer && accept.test((Integer) tag)) {
                return colours.getChildAt(i);
            }
        }
        throw new AssertionError("no such colour");
    }

    /** The recycler list with this id on the panel's open page, laid out so that it has its rows. */
    static RecyclerView page(Fragment panel, int id) {
        EditorTestSupport.waitFor(() -> panel.requireView().findViewById(id) != null);
        RecyclerView list = panel.requireView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        EditorTestSupport.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the text, then its edit handle: the text panel opens on it. */
    static TextFragment openPanel(EditActivity editor, LottieLayer text) {
        editor.player.pause();
        TextLayerTest.tap(editor, text);
        editor.findViewById(R.id.f4).performClick();
        EditorTestSupport.waitFor(() -> panel(editor) != null && panel(editor).getView() != null);
        return panel(editor);
    }

    /** Puts the text in the store's first animation from its panel, applied; returns the animated text. */
    static LottieLayer animate(EditActivity editor, LottieLayer text) {
        TextFragment panel = openPanel(editor, text);
        click(panel, R.id.dv);
        RecyclerView cells = page(tabPage(panel, "1", DynamicTextChildFragment.class), R.id.hk);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        cells.getChildAt(0).performClick();
        EditorTestSupport.waitFor(() -> editor.lottieLayer != null && editor.lottieLayer != text
                && editor.lottieLayer.preComAnimId() == 1);
        LottieLayer animated = editor.lottieLayer;
        click(panel, R.id.dd);
        EditorTestSupport.waitFor(() -> panel(editor) == null);
        return animated;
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
        return savedTexts(editor).get(0);
    }

    /** Leaves the editor (it saves the story) and reads the story's saved text rows. */
    static List<ContentValues> savedTexts(EditActivity editor) {
        long owner = AppState.autoSaveState.getStoryEntity().createTime;
        editor.getOnBackPressedDispatcher().onBackPressed();
        EditorTestSupport.waitFor(editor::isFinishing);
        StoryDataBase db = StoryDataBase.companion.getDatabase(RuntimeEnvironment.getApplication());
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT * FROM Text WHERE owner = ?", new Object[]{owner})) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        assertTrue(rows.size() > 0);
        return rows;
    }
}
