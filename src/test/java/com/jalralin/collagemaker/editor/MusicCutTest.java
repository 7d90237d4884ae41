/*
 * Exercises cutting the story's music: the cut panel's waveform, drag, fade and play controls, the
 * exported audio, and undo. Each test starts its own StoreServer, and stopServing stops it
 * afterwards. The tests write Beat as a WAV file with javax.sound into the music directory, so the
 * track is already on the device. MusicTest's helpers then open the editor and choose the track.
 * The first test reads the result back from the track's LottieTemplateAudioAsset and the saved
 * StoryMusic. The second exports through EditorTestSupport and reads the PCM the encoder was given
 * from Device. The third checks that undo leaves an earlier range in place.
 */
package com.jalralin.collagemaker.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.activity.ResultActivity;
import com.torsavia.videoglitch.edit.widget.AudioCutSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.asset.LottieTemplateAudioAsset;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import device.Device;
import storeserver.StoreServer;
import unnamed.AppState;
import unnamed.AudioCacheManager;
import unnamed.AutoSaveState;
import unnamed.DownloadPaths;
import unnamed.MusicFragment;
import unnamed.Player;
import unnamed.StoryMusic;
import unnamed.TimeRange;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The cut panel of the story's music shows the track's waveform; dragging it sets the
 * range the story plays; the fade toggles; play and replay; done keeps the range with the story.
 * The saved video carries the music with its range, volume and fade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class MusicCutTest {
    /**
     * Kept in a field so stopServing can stop the server even when an assertion fails mid-test.
     */
    private StoreServer server;

    @After
    public void stopServing() {
        // Null when the test failed before StoreServer.start returned.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theRangeAndFadesSetInTheCutPanelStayWithTheStory() throws Exception {
        server = StoreServer.start();
        // a twelve-second Beat is already on the device (the player is told its length)
        File beat = new File(DownloadPaths.getMusicDir(), "beat.wav");
        // 12 s × 8000 samples/s × 2 bytes gives 192000 bytes of 16-bit mono audio.
        byte[] samples = new byte[12 * 8000 * 2];
        for (int i = 0; i < samples.length / 2; i++) {
            // a tone that swells over each second
            short sample = (short) (Math.sin(i / 3.0) * 8000 * (i % 8000) / 8000);
            // Low byte first, matching the little-endian AudioFormat below.
            samples[2 * i] = (byte) sample;
            samples[2 * i + 1] = (byte) (sample >> 8);
        }
        beat.getParentFile().mkdirs();
        // 8000 Hz, 16-bit, mono, signed, little-endian; the frame count is the byte count halved.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), new AudioFormat(8000, 16, 1, true, false),
                samples.length / 2), AudioFileFormat.Type.WAVE, beat);
        // Every source reports a 12000 ms duration and no preparation delay, so the cut panel sees
        // a 12 s track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        EditActivity editor = MusicTest.openEditorWithCatalogue();
        MusicFragment list = MusicTest.chooseBeat(editor);

        // Clicking hs on Beat's row (index 1, after "None") brings up the panel ln.
        list.binding.recyclerView.getChildAt(1).findViewById(R.id.hs).performClick();
        View panel = editor.findViewById(R.id.ln);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Beat", editor.<android.widget.TextView>findViewById(R.id.title).getText().toString());
        AudioCutSeekBar bar = panel.findViewById(R.id.gi);
        // An exact 1000×200 px size makes the pixel widths checked below predictable.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 200);
        // the story (4 s) is a third of the track: the track is drawn three spans wide
        EditorTestSupport.waitFor(() -> bar.controlWidth > 2000);
        Bitmap picture = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(picture));
        // Polls the cached waveform for Beat's path under a lock on AudioCacheManager.class; the
        // second draw then runs with it in place.
        EditorTestSupport.waitFor(() -> {
            synchronized (AudioCacheManager.class) {
                return AudioCacheManager.getInstance().waveforms.get(beat.getPath()) != null;
            }
        });
        bar.draw(new Canvas(picture));
        assertNotNull(bar.waveform);
        // The waveform is also written to the cache file for this path, not only held in memory.
        assertTrue(new File(AudioCacheManager.getInstance().getCachePath(beat.getPath())).length() > 0);

        // dragging the track left moves the range later into it
        drag(bar, 800, 300);
        LottieTemplateAudioAsset track = list.externalTrack();
        long startMs = track.cutTimeRange().startUs / 1000;
        assertTrue(startMs > 0);
        // The range keeps the story's 4 s length, give or take 100 ms.
        assertEquals(4000, track.cutTimeRange().durationUs / 1000, 100);

        // the story is shorter than 6 s: one fade at a time
        CheckedTextView fadeIn = panel.findViewById(R.id.dz);
        CheckedTextView fadeOut = panel.findViewById(R.id.e0);
        fadeIn.performClick();
        assertTrue(fadeIn.isChecked());
        assertTrue(track.isFadeIn());
        // Checking fade-out clears fade-in, both on the track and on its check box.
        fadeOut.performClick();
        assertTrue(track.isFadeOut());
        assertFalse(track.isFadeIn());
        assertFalse(fadeIn.isChecked());

        // play, pause, then replay from the start
        editor.player.pause();
        panel.findViewById(R.id.pd).performClick();
        assertEquals(Player.PlayerState.Playing, editor.player.state);
        panel.findViewById(R.id.pd).performClick();
        // The pause is awaited rather than asserted at once, unlike the play just above.
        EditorTestSupport.waitFor(() -> editor.player.state == Player.PlayerState.Paused);
        // qj starts playing again after the pause.
        panel.findViewById(R.id.qj).performClick();
        assertEquals(Player.PlayerState.Playing, editor.player.state);

        // eb hides the panel and shows the music list; btnApply then closes the fragment.
        panel.findViewById(R.id.eb).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, list.requireView().getVisibility());
        list.binding.btnApply.performClick();
        EditorTestSupport.waitFor(() -> !list.isAdded());

        // Kept in a local before leaving, so the checks read this story's state.
        AutoSaveState story = AppState.autoSaveState;
        editor.getOnBackPressedDispatcher().onBackPressed();
        EditorTestSupport.waitFor(editor::isFinishing);
        StoryMusic music = story.getStoryEntity().music;
        // This equality needs the saved start to be a whole number of milliseconds, since startMs
        // was truncated from microseconds.
        assertEquals(startMs * 1000, music.avTimeRange.startUs);
        assertTrue(music.fadeOut);
        assertFalse(music.fadeIn);
    }

    @Test
    public void theSavedVideoCarriesTheMusicWithItsRangeVolumeAndFade() throws Exception {
        // Device.install comes first, before the server and the export that Device.musicEncoded is
        // read from.
        Device.install();
        server = StoreServer.start();
        // ten seconds of Beat at the encoder's rate, a level a second: 1000, 2000, ...
        File beat = new File(DownloadPaths.getMusicDir(), "beat.wav");
        // 10 s × 48000 samples/s × 2 bytes gives 960000 bytes.
        byte[] samples = new byte[10 * 48000 * 2];
        for (int i = 0; i < samples.length / 2; i++) {
            // A constant level per second: i / 48000 is the second, so second 0 holds 1000, second
            // 3 holds 4000 and second 9 holds 10000.
            samples[2 * i] = (byte) (1000 * (i / 48000 + 1));
            samples[2 * i + 1] = (byte) ((1000 * (i / 48000 + 1)) >> 8);
        }
        beat.getParentFile().mkdirs();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), new AudioFormat(48000, 16, 1, true, false),
                samples.length / 2), AudioFileFormat.Type.WAVE, beat);
        EditActivity editor = MusicTest.openEditorWithCatalogue();
        MusicFragment list = MusicTest.chooseBeat(editor);
        // A progress of 50 gives the half volume checked in the samples below.
        list.binding.musicVolumeSeekBar.setProgress(50);
        // the story's four seconds play the track's 3 s to 7 s, the last two fading out
        list.externalTrack().setCutTimeRange(TimeRange.of(3_000_000, 7_000_000));
        list.externalTrack().setFadeOut(true);
        list.binding.btnApply.performClick();
        EditorTestSupport.waitFor(() -> !list.isAdded());

        ResultActivity result = EditorTestSupport.saveAndShowResult(editor);
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(result.getIntent().getStringExtra("FILE_PATH"));
        // The export has exactly two tracks, and index 1 is the music checked here.
        assertEquals(2, extractor.getTrackCount());
        MediaFormat music = extractor.getTrackFormat(1);
        assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, music.getString(MediaFormat.KEY_MIME));
        // The music lasts the story's 4 s, within 50 ms.
        assertEquals(4_000_000L, music.getLong(MediaFormat.KEY_DURATION), 50_000);
        // what was encoded: the track from 3 s (level 4000) at half volume, then the fade
        byte[] pcm = Device.musicEncoded();
        // Output 0.5 s is track 3.5 s, level 4000, and half volume gives 2000.
        assertEquals(2000, sampleAt(pcm, 0.5));
        // Output 1.5 s is track 4.5 s: 5000 × 0.5 = 2500.
        assertEquals(2500, sampleAt(pcm, 1.5));
        // Output 3.0 s is track 6 s, level 7000; it is halved by the volume and halved again
        // halfway through the 2 s fade-out, giving about 1750.
        assertEquals(7000 * 0.5 * 0.5, sampleAt(pcm, 3.0), 30);
        // Just before the end the fade has brought the level almost to zero.
        assertTrue(sampleAt(pcm, 3.95) < 100);
    }

    @Test
    public void undoBringsBackARangeCutFromTheTracksStart() throws Exception {
        server = StoreServer.start();
        EditActivity editor = MusicTest.openEditorWithCatalogue();
        MusicFragment list = MusicTest.chooseBeat(editor);
        // the story's four seconds play the track's first four
        list.externalTrack().setCutTimeRange(TimeRange.of(0, 4_000_000));
        list.binding.btnApply.performClick();
        EditorTestSupport.waitFor(() -> !list.isAdded());
        // a second change to the music: undo takes only that back, the range stays
        MusicFragment again = MusicTest.openMusicPanel(editor);
        again.binding.musicVolumeSeekBar.setProgress(40);
        again.binding.btnApply.performClick();
        EditorTestSupport.waitFor(() -> !again.isAdded());
        // Undo takes back only the volume change, so the asset read next still has the range set
        // before it.
        editor.binding.btnUndo.performClick();
        // The template's first audio asset, the one Beat was applied as.
        TimeRange range = editor.lottieTemplate.audioAssetManager().assets().get(0).cutTimeRange();
        assertNotNull(range);
        assertEquals(0, range.startUs);
        assertEquals(4_000_000, range.durationUs);
    }

    private static int sampleAt(byte[] pcm, double seconds) {
        // 16-bit mono at 48 kHz: 0.5 s is sample 24000, which starts at byte 48000.
        int i = 2 * (int) (seconds * 48000);
        // The low byte is masked to stay unsigned; the cast to short gives the signed 16-bit
        // value.
        return (short) ((pcm[i] & 0xFF) | pcm[i + 1] << 8);
    }

    private static void drag(View view, float fromX, float toX) {
        // All events share one down time and are 10 ms apart, at y = 100, the middle of the 200 px
        // bar.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
