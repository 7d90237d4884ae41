/*
 * Checks that the credit of a store template's own track can be copied from its popup. The test
 * runs under Robolectric with a local store server held by a rule. openStoreTemplateWithItsMusic
 * drives MainActivity as the store tab would: it waits for the template and the music catalogue,
 * prepares the template, then builds EditActivity from the intent MainActivity started. The test
 * walks from the music name to Beat's row in the music panel and the credit text, then to the
 * popup and its copy click. shownWith finds popups and the confirmation by scanning the window
 * manager's attached root views for a view id.
 */
package com.jalralin.collagemaker.editor;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;
import unnamed.AppState;
import unnamed.CloudStoreManager;
import unnamed.MusicFragment;
import unnamed.Template;
import unnamed.TemplateCategory;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The author credit of the story's track (here a store template's own music) opens its
 * popup, whose Copy puts the credit on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class MusicCreditTest {
    /**
     * The catalogue and template fetches below depend on the server this rule keeps running around
     * each test.
     */
    @Rule
    public final TestRule store = StoreServer.serving();

    @Test
    public void theCreditIsCopiedFromItsPopup() throws Exception {
        EditActivity editor = openStoreTemplateWithItsMusic();
        // the template's own music (the store's Beat) shows as chosen
        assertEquals("Beat", editor.binding.tvMusic.getText().toString());
        MusicFragment list = MusicTest.openMusicPanel(editor);
        // Child 0 is the "None" row and child 1 is Beat; openMusicPanel waits until exactly these
        // two rows are laid out.
        View beat = list.binding.recyclerView.getChildAt(1);
        assertTrue(((Checkable) beat.findViewById(R.id.fi)).isChecked());
        beat.findViewById(R.id.hs).performClick();
        TextView credit = editor.findViewById(R.id.ch);
        assertEquals("Author: StoreServer", credit.getText().toString());

        credit.performClick();
        // shownWith idles the main looper first, so the popup window added by the click is already
        // attached.
        View popup = shownWith(editor, R.id.dr);
        String expected = "Music: Beat\nAuthor: StoreServer\nURL: http://127.0.0.1:8765/vidstory/android/music/";
        assertEquals(expected, ((TextView) popup.findViewById(R.id.o8)).getText().toString());

        popup.findViewById(R.id.dr).performClick();
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(AppState.templateState.isLocked);
        // After the copy, the window holding dr is gone and one holding o6 appears; idling 1100 ms
        // moves past its one-second delay.
        assertNull(shownWith(editor, R.id.dr));
        assertNotNull(shownWith(editor, R.id.o6));
        // the confirmation closes after a second
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNull(shownWith(editor, R.id.o6));
    }

    /** Opens the store's template Duo/two_photos, which has the track Beat, as the store tab does (everything fetched). */
    private static EditActivity openStoreTemplateWithItsMusic() {
        Application app = RuntimeEnvironment.getApplication();
        // commit rather than apply writes the preference synchronously, so the false flag is in
        // place before MainActivity is built and set up.
        app.getSharedPreferences("story", Context.MODE_PRIVATE).edit().putBoolean("EnableNewUserGuide", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, because the lambda may only capture effectively final locals; the
        // loop stores the matching template in its slot.
        Template[] duo = new Template[1];
        EditorTestSupport.waitFor(() -> {
            for (TemplateCategory category : CloudStoreManager.Companion.getInstance().templateItems) {
                for (Template template : category.templates) {
                    if (template.getPackageName().equals("Template_Duo_two_photos")) {
                        duo[0] = template;
                    }
                }
            }
            // Both must be loaded: the template carries Beat, which comes from the store's music
            // catalogue.
            return duo[0] != null && !CloudStoreManager.Companion.getInstance().musicItems.isEmpty();
        });
        // Robolectric records the started activity instead of launching it, so the next lines wait
        // for the intent and build EditActivity from it.
        main.prepareTemplate(duo[0], false);
        EditorTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the wait above only peeked at.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The editor is returned only once the autosave state and the asset editor exist.
        EditorTestSupport.waitFor(() -> AppState.autoSaveState != null && editor.getAssetEditor() != null);
        return editor;
    }

    /** The window the activity shows that holds a view with id, or null. */
    private static View shownWith(EditActivity editor, int id) {
        ShadowLooper.idleMainLooper();
        // getViews on the shadow window manager lists the root view of each window currently
        // added, popups included.
        ShadowWindowManagerImpl windows = Shadow.extract(editor.getWindowManager());
        List<View> views = windows.getViews();
        for (View view : views) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        // Null when no attached window contains the id, which is how a dismissed popup is
        // detected.
        return null;
    }
}
