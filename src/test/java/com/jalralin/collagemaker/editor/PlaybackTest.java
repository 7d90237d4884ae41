/*
 * Drives the editor's Player through its states with the play button and checks the clock, the
 * time bar and the preview. The first test plays, pauses and resumes, then runs the full preview
 * to its end. The second holds the player's thread in onFinish callbacks so that pause and play
 * are tapped between two frames. The third calls refresh on a player released with its activity.
 * State is awaited with EditorTestSupport.waitFor rather than fixed sleeps.
 */
package com.jalralin.collagemaker.editor;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.Player;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Play and pause run the player's clock and move the time bar; the full preview replays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PlaybackTest {

    @Test
    public void playPauseAndPreviewMoveTheTimeBar() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        // ec is the play and pause toggle, and its selected state marks playing.
        View play = editor.findViewById(R.id.ec);
        // the editor starts playing once the template is loaded (and may have played it through)
        EditorTestSupport.waitFor(() -> editor.player.state == Player.PlayerState.Playing
                || editor.player.state == Player.PlayerState.Completed);
        // A short template may have ended before the wait saw Playing, and a tap on play starts it
        // again.
        if (editor.player.state == Player.PlayerState.Completed) {
            play.performClick();
        }
        EditorTestSupport.waitFor(() -> editor.player.state == Player.PlayerState.Playing
                && editor.player.currentPosition() > 0);
        // This tap of the toggle pauses.
        play.performClick();
        EditorTestSupport.waitFor(() -> editor.player.state == Player.PlayerState.Paused);
        EditorTestSupport.settle(editor.player);
        long pausedAt = editor.player.currentPosition();
        assertTrue(pausedAt > 0);
        assertFalse(play.isSelected());
        SeekBar bar = editor.findViewById(R.id.rf);
        // The bar runs from 0 to 1000 over the template's length: pausing at 2 s of a 4 s template
        // gives 2000000000 * 1000 / 4000000000 = 500.
        EditorTestSupport.waitFor(() -> bar.getProgress() == pausedAt * 1000 / editor.lottieTemplate.durationTimeNs());
        // ge is the time label; once a full second has played, it must show more than "00:00".
        assertFalse("00:00".equals(((TextView) editor.findViewById(R.id.ge)).getText().toString())
                && pausedAt >= 1_000_000_000L);

        // the clock stands while paused, and runs on from there
        EditorTestSupport.settle(editor.player);
        // A second settle finds the same position, which shows the clock does not run while
        // paused.
        assertEquals(pausedAt, editor.player.currentPosition());
        play.performClick();
        EditorTestSupport.waitFor(() -> editor.player.currentPosition() > pausedAt);
        // Once resumed, the button is selected again.
        assertTrue(play.isSelected());

        // the full preview hides the controls and plays from the start to the end
        editor.findViewById(R.id.ef).performClick();
        // During the preview, lp is shown and dh is hidden.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lp).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.dh).getVisibility());
        // This wait returns when the preview either reaches Completed or closes; the next wait
        // then requires it to close.
        EditorTestSupport.waitFor(() -> editor.player.state == Player.PlayerState.Completed
                || editor.findViewById(R.id.lp).getVisibility() == View.GONE);
        EditorTestSupport.waitFor(() -> editor.findViewById(R.id.lp).getVisibility() == View.GONE);
        // At the end the bar is full, at 1000 of 1000.
        assertEquals(1000, bar.getProgress());
        // The controls in dh come back after the preview.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.dh).getVisibility());
    }

    @Test
    public void pauseAndPlayWithinAFrameAdvanceOneFrameAtATime() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        Player player = editor.player;
        View play = editor.findViewById(R.id.ec);
        EditorTestSupport.waitFor(() -> player.state == Player.PlayerState.Playing
                || player.state == Player.PlayerState.Completed);
        if (player.state == Player.PlayerState.Completed) {
            play.performClick();
        }
        // the player's thread is held between two frames while pause and play are tapped
        CountDownLatch held = new CountDownLatch(1);
        // held tells the test that the player's thread is inside the callback, and go lets that
        // thread carry on.
        CountDownLatch go = new CountDownLatch(1);
        player.onFinish(() -> {
            held.countDown();
            try {
                go.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that await cleared.
                Thread.currentThread().interrupt();
            }
        });
        // Bounded at five seconds, so a player that never ends a frame fails the test instead of
        // hanging it.
        assertTrue(held.await(5, TimeUnit.SECONDS));
        assertEquals(Player.PlayerState.Playing, player.state);
        // Seeking to 0 makes the expected next position exact.
        player.seekTo(0);
        // Pause then play, both while the player's thread is held.
        play.performClick();
        play.performClick();
        long[] next = {-1};
        // Replaces the holding callback with one that records the position at the next frame end.
        player.onFinish(() -> next[0] = player.currentPosition());
        go.countDown();
        EditorTestSupport.waitFor(() -> next[0] >= 0);
        // After pause and play within a frame, the player moves one frame on from 0, so the next
        // position equals one frame's duration.
        assertEquals(editor.lottieTemplate.frameDurationNS(), next[0]);
    }

    @Test
    public void refreshAfterTheEditorIsClosedIsDropped() throws Exception {
        // The controller is kept so the activity can be taken down here.
        ActivityController<EditActivity> controller = EditorTestSupport.openEditor("one_photo");
        Player player = controller.get().player;
        // Takes the activity through pause, stop and destroy in lifecycle order, which releases
        // the player.
        controller.pause().stop().destroy();
        // the surface listener redraws when the view's surface goes, after the player is released:
        // the redraw is dropped, it throws nothing
        player.refresh();
    }
}
