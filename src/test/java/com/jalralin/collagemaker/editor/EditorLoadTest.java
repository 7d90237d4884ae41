package com.jalralin.collagemaker.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppState;
import unnamed.AutoSaveState;
import unnamed.Player;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A store template opens in the editor, loaded into the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class EditorLoadTest {

    @Test
    public void storeTemplateLoadsIntoThePlayerWithItsSlotsTextsAndFonts() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();

        // a new story of the template: its texts and image slots as rows, under one createTime
        AutoSaveState story = AppState.autoSaveState;
        assertEquals(2, story.getTextEntities().size());
        assertEquals(2, story.getImageEntities().size());
        assertEquals(editor.lottieTemplate.bundlePath(), story.getStoryEntity().resPath);

        // the canvas shows, sized to the template, with the slot list and the time labels
        assertEquals(1f, editor.getPlayerContainer().getAlpha(), 0f);
        RecyclerView slots = editor.findViewById(R.id.qf);
        assertEquals(2, slots.getAdapter().getItemCount());
        assertEquals("00:05", ((android.widget.TextView) editor.findViewById(R.id.v7)).getText().toString());

        // the template's fonts are registered, and it plays
        assertNotNull(editor.lottieTemplate.fontAssetManager().loadFont("Montserrat-Bold"));
        EditorTestSupport.waitFor(() -> editor.player.state == Player.PlayerState.Playing
                || editor.player.state == Player.PlayerState.Completed);
        assertTrue(editor.findViewById(R.id.ec).isSelected() || editor.player.state == Player.PlayerState.Completed);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lg).getVisibility());
    }
}
