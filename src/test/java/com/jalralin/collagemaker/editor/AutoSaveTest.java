/*
 * Checks auto-save end to end. A text layer in the one_photo editor is dragged by (70, 50) on
 * screen and the background is set to a fixed colour. A back press must then finish the editor,
 * write a non-empty cover file and make AppState report that My Story should show. A new
 * MainActivity's My Story list must then hold a row tagged with an AutoSaveState. Clicking that
 * row starts EditActivity with FROM set to "MyStory", and the reopened editor must hold the same
 * story object, createTime, colour and text position.
 */
package com.jalralin.collagemaker.editor;

import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import org.renrerix.suit.LottieLayer;
import unnamed.AppState;
import unnamed.AutoSaveState;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the editor stores the story (its rows and a cover); it shows in My Story and
 * reopens there with the same edits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AutoSaveTest {

    @Test
    public void leavingSavesTheStoryWhichReopensFromMyStoryWithItsEdits() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        editor.player.pause();
        LottieLayer text = TextLayerTest.textLayer(editor);
        // The tap point is the text layer's on-screen centre, where the drag begins.
        PointF center = TextLayerTest.tap(editor, text);
        View canvas = editor.getPlayerContainer();
        // Down, move and up at (+70, +50) make up one drag; the layer's new translate is read back
        // afterwards rather than computed, since its units may differ from screen pixels.
        TextLayerTest.touch(canvas, MotionEvent.ACTION_DOWN, center.x, center.y);
        TextLayerTest.touch(canvas, MotionEvent.ACTION_MOVE, center.x + 70, center.y + 50);
        TextLayerTest.touch(canvas, MotionEvent.ACTION_UP, center.x + 70, center.y + 50);
        // Stored in a new PointF so the expected values are fixed here, before the editor closes.
        PointF moved = new PointF(text.translate().x, text.translate().y);
        // Fully opaque, so the colour read back after reopening compares exactly.
        int blue = 0xFF2244AA;
        editor.player.backgroundView.setBackgroundColor(blue);
        // Called after setting the view's colour; the reopened player's backgroundColor() must
        // then return the same value.
        editor.player.refreshBackground(null);
        // Kept so its cover and createTime can be checked after the editor closes.
        AutoSaveState story = AppState.autoSaveState;

        editor.getOnBackPressedDispatcher().onBackPressed();
        // The editor saves and finishes in response to the back press; the test waits for
        // isFinishing before checking the cover.
        EditorTestSupport.waitFor(editor::isFinishing);
        assertTrue(new File(story.getStoryEntity().cover).length() > 0);
        // The cover path comes from the saved story entity, and the file must exist with non-zero
        // length.
        assertTrue(AppState.INSTANCE.needShowMyStory());

        // the main screen comes back on My Story, which lists the story
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.e9).performClick();
        RecyclerView stories = main.findViewById(R.id.qe);
        // the list shows the story as a row tagged with it
        View[] row = new View[1];
        // The row is stored in a one-element array so the lambda can assign it; if several rows
        // carry an AutoSaveState tag, the last one wins.
        EditorTestSupport.waitFor(() -> {
            for (int i = 0; i < stories.getChildCount(); i++) {
                if (stories.getChildAt(i).getTag() instanceof AutoSaveState) {
                    row[0] = stories.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        // Clicking the row records the started intent rather than launching it; the case builds
        // the editor from that intent itself.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("MyStory", intent.getStringExtra("FROM"));

        EditActivity reopened = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The editor loads its assets asynchronously, so the test waits for getAssetEditor before
        // settling the player.
        EditorTestSupport.waitFor(() -> reopened.getAssetEditor() != null);
        EditorTestSupport.settle(reopened.player);
        // Reopening must make AppState's editing story the very same object as autoSaveState, not
        // an equal copy.
        assertSame(AppState.INSTANCE.getEditingStory(), AppState.autoSaveState);
        assertEquals(story.getStoryEntity().createTime, AppState.autoSaveState.getStoryEntity().createTime);
        assertEquals(blue, reopened.player.backgroundColor());
        LottieLayer restored = TextLayerTest.textLayer(reopened);
        // The restored position is compared to within 0.01 on each axis.
        assertEquals(moved.x, restored.translate().x, 0.01f);
        assertEquals(moved.y, restored.translate().y, 0.01f);
    }
}
