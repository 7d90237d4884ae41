package com.jalralin.collagemaker.editor;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.renrerix.asset.LottieTemplateAudioAsset;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import storeserver.StoreServer;
import unnamed.AppState;
import unnamed.AutoSaveState;
import unnamed.CloudStoreManager;
import unnamed.DownloadPaths;
import unnamed.MusicFragment;
import unnamed.StoryMusic;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The music button lists "None" and the store's tracks; a track not on the device is
 * downloaded (its progress on its row), plays and becomes the story's music; the bars set the
 * music and video volume; done keeps them, cancel puts the music back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class MusicTest {
    @Rule
    public final TestRule store = StoreServer.serving();

    @Test
    public void aStoreTrackIsFetchedPlayedAndKeptAsTheStorysMusicWithItsVolumes() throws Exception {
        EditActivity editor = openEditorWithCatalogue();
        MusicFragment panel = openMusicPanel(editor);
        RecyclerView list = panel.binding.recyclerView;
        assertEquals(2, list.getChildCount());
        assertEquals("Beat", ((TextView) list.getChildAt(1).findViewById(R.id.h_)).getText().toString());
        assertTrue(((android.widget.Checkable) list.getChildAt(0).findViewById(R.id.fi)).isChecked());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.sy).getVisibility());
        assertEquals(View.VISIBLE, panel.binding.musicVolumeMask.getVisibility());

        list.getChildAt(1).performClick();
        layOut(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.hb).getVisibility());
        EditorTestSupport.waitFor(() -> panel.getMediaPlayer() != null);
        assertTrue(panel.getMediaPlayer().isPlaying());
        String beat = DownloadPaths.getMusicDir() + "/beat.wav";
        LottieTemplateAudioAsset track = panel.externalTrack();
        assertEquals(beat, track.assetPath());
        assertEquals("Beat", track.getExtData("name"));
        assertEquals("Beat", editor.binding.tvMusic.getText().toString());
        layOut(list);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.hb).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.hs).getVisibility());
        assertEquals(View.GONE, panel.binding.musicVolumeMask.getVisibility());

        panel.binding.musicVolumeSeekBar.setProgress(40);
        panel.binding.videoVolumeSeekBar.setProgress(70);
        panel.binding.btnApply.performClick();
        EditorTestSupport.waitFor(() -> !panel.isAdded());
        // one step to undo, and to redo with its name
        editor.binding.btnUndo.performClick();
        assertTrue(editor.lottieTemplate.audioAssetManager().assets().isEmpty());
        editor.binding.btnRedo.performClick();
        assertEquals("Beat", editor.binding.tvMusic.getText().toString());

        // cancel: "None" is tried, then the music is back as it was
        MusicFragment again = openMusicPanel(editor);
        assertTrue(((android.widget.Checkable) again.binding.recyclerView.getChildAt(1).findViewById(R.id.fi)).isChecked());
        again.binding.recyclerView.getChildAt(0).performClick();
        assertNull(again.externalTrack());
        again.binding.btnCancel.performClick();
        EditorTestSupport.waitFor(() -> !again.isAdded());
        assertEquals(beat, editor.lottieTemplate.audioAssetManager().assets().get(0).assetPath());

        // leaving stores the story with its music
        AutoSaveState story = AppState.autoSaveState;
        editor.getOnBackPressedDispatcher().onBackPressed();
        EditorTestSupport.waitFor(editor::isFinishing);
        StoryMusic music = story.getStoryEntity().music;
        assertEquals("Beat", music.musicName);
        assertEquals(beat, music.path);
        assertEquals(0.4f, music.volume, 0.001f);
        assertEquals(0.7f, music.videoVolume, 0.001f);
        assertFalse(music.fadeIn);
    }

    /** Opens a sample template in the editor once the store's music catalogue is in. */
    static EditActivity openEditorWithCatalogue() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        EditorTestSupport.waitFor(() -> !CloudStoreManager.Companion.getInstance().musicItems.isEmpty());
        return editor;
    }

    /** Taps the music button and waits for the panel, its list laid out. */
    static MusicFragment openMusicPanel(EditActivity editor) {
        editor.binding.btnMusic.performClick();
        MusicFragment[] panel = new MusicFragment[1];
        EditorTestSupport.waitFor(() -> {
            panel[0] = (MusicFragment) editor.getSupportFragmentManager().findFragmentByTag(MusicFragment.class.getName());
            return panel[0] != null && panel[0].binding.recyclerView.getChildCount() == 2;
        });
        return panel[0];
    }

    /** Lays the list out again where it is, so its rows show the adapter's changes now. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Taps the row of the track Beat and waits until it is the story's music. */
    static MusicFragment chooseBeat(EditActivity editor) {
        MusicFragment panel = openMusicPanel(editor);
        panel.binding.recyclerView.getChildAt(1).performClick();
        EditorTestSupport.waitFor(() -> panel.externalTrack() != null);
        layOut(panel.binding.recyclerView);
        return panel;
    }
}
