/*
 * Drives the editor's canvas with synthetic MotionEvents dispatched to the player container: touch
 * sends one-finger downs, moves and ups for taps and drags, while twist and pinch build two-finger
 * sequences through at, which places two points mirrored about a centre, and send, which packs
 * them into one event. centerOf turns a text layer's box corners into canvas pixels so positions
 * can be compared with finger coordinates. Each test pauses the player and settles it before
 * touching, then checks the selected layer, its translate, rotation or scale, and the Undo and
 * Redo buttons.
 */
package com.jalralin.collagemaker.editor;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.collagemaker.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.suit.LottieLayer;
import unnamed.Player;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A tap selects the text under the finger; dragging moves it (snapping to the canvas's
 * centre), a two-finger twist turns it (snapping to 90 degrees) and a pinch scales it; a tap on
 * no text selects none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class CanvasGestureTest {

    @Test
    public void tapSelectsThenDragTwistAndPinchMoveTurnAndScaleTheText() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        // The layer geometry is read only after pause and settle have let the player's thread
        // finish its queued work.
        editor.player.pause();
        EditorTestSupport.settle(editor.player);
        View canvas = editor.getPlayerContainer();
        LottieLayer text = null;
        // If the template has several text layers, the last one found is the one tested.
        for (LottieLayer layer : editor.lottieTemplate.layers()) {
            if (layer.layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
                text = layer;
            }
        }
        assertNotNull(text);
        PointF center = centerOf(text, canvas);

        // a tap on the text selects it and outlines it
        touch(canvas, MotionEvent.ACTION_DOWN, center.x, center.y);
        touch(canvas, MotionEvent.ACTION_UP, center.x, center.y);
        EditorTestSupport.settle(editor.player);
        assertSame(text, editor.lottieLayer);
        assertNotNull(editor.<com.jalralin.collagemaker.widget.TemplateMaskView>findViewById(R.id.tv).getBorderPath());

        // a drag moves it by the finger's way, on the canvas as in its translate
        PointF before = new PointF(text.translate().x, text.translate().y);
        touch(canvas, MotionEvent.ACTION_DOWN, center.x, center.y);
        touch(canvas, MotionEvent.ACTION_MOVE, center.x + 60, center.y + 40);
        touch(canvas, MotionEvent.ACTION_MOVE, center.x + 100, center.y + 80);
        touch(canvas, MotionEvent.ACTION_UP, center.x + 100, center.y + 80);
        // The finger travelled 100,80 px in total over two moves, and the translate must grow by
        // the same amounts within 1 px, as must the centre measured by centerOf.
        assertEquals(before.x + 100, text.translate().x, 1f);
        assertEquals(before.y + 80, text.translate().y, 1f);
        PointF moved = centerOf(text, canvas);
        assertEquals(center.x + 100, moved.x, 1f);
        assertEquals(center.y + 80, moved.y, 1f);

        // dragged slowly left through the canvas's centre, it holds there for more than one move
        // until the finger is past the snap's threshold (4dp), then follows again
        float middle = canvas.getWidth() / 2f;
        int held = 0;
        touch(canvas, MotionEvent.ACTION_DOWN, moved.x, moved.y);
        // Sixteen steps of 8 px carry the finger 128 px left, matching the up below. At xxhdpi a
        // dp is 3 px, so a 4dp threshold is 12 px, wider than one 8 px step, which is why at least
        // two moves can find the centre within 1 px of the middle.
        for (int step = 1; step <= 16; step++) {
            touch(canvas, MotionEvent.ACTION_MOVE, moved.x - 8 * step, moved.y);
            if (Math.abs(centerOf(text, canvas).x - middle) <= 1) {
                held++;
            }
        }
        touch(canvas, MotionEvent.ACTION_UP, moved.x - 128, moved.y);
        assertTrue(held >= 2);
        // After release the text must have followed the finger past the middle by more than one
        // step's 8 px.
        assertTrue(centerOf(text, canvas).x < middle - 8);

        // two fingers turning (the layer's angle counts the other way round from the screen's):
        // 30 degrees, on to 85, then a degree more snaps to 90
        center = centerOf(text, canvas);
        // The fingers stay 200 px apart (half 100); the downs use 0 degrees and each later angle
        // is one move, so the last move is at -86 screen degrees, which counts as 86 in the
        // layer's sense before the snap to 90.
        twist(canvas, center, new float[]{0, -30, -85, -86});
        assertEquals(90f, text.rotation(), 0.01f);

        // two fingers spreading scale it up
        float scale = text.scale();
        // The gap between the fingers grows from 200 to 320 to 440 px, so the scale must rise
        // above the value read before.
        pinch(canvas, center, new float[]{100, 160, 220});
        assertTrue(text.scale() > scale);
    }

    @Test
    public void tapOnEmptyCanvasDeselectsAndItsDragMovesNoText() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        editor.player.pause();
        EditorTestSupport.settle(editor.player);
        View canvas = editor.getPlayerContainer();
        com.jalralin.collagemaker.widget.TemplateMaskView frame = editor.findViewById(R.id.tv);
        List<LottieLayer> texts = TextLayerTest.textLayers(editor);
        LottieLayer title = texts.get(0);
        LottieLayer caption = texts.get(1);
        // The returned point is later compared with centerOf(caption), so it stands for the
        // caption's centre before the drag.
        PointF captionAt = TextLayerTest.tap(editor, caption);
        assertSame(caption, editor.lottieLayer);

        // between the photos no text stands: a tap there selects nothing, twice
        float x = canvas.getWidth() / 2f;
        float y = canvas.getHeight() / 2f;
        // Two taps in a row make sure that a repeated tap on the empty middle does not select
        // anything either.
        for (int tap = 0; tap < 2; tap++) {
            touch(canvas, MotionEvent.ACTION_DOWN, x, y);
            touch(canvas, MotionEvent.ACTION_UP, x, y);
            EditorTestSupport.settle(editor.player);
            assertNull(editor.lottieLayer);
            assertNull(frame.getBorderPath());
        }

        // a drag from there moves neither text and is no step to undo
        PointF titleAt = centerOf(title, canvas);
        // Undo's enabled state is captured before the drag and must be unchanged after it.
        boolean undo = editor.binding.btnUndo.isEnabled();
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_MOVE, x + 80, y - 60);
        touch(canvas, MotionEvent.ACTION_UP, x + 80, y - 60);
        assertEquals(captionAt.x, centerOf(caption, canvas).x, 1f);
        assertEquals(captionAt.y, centerOf(caption, canvas).y, 1f);
        assertEquals(titleAt.x, centerOf(title, canvas).x, 1f);
        assertEquals(titleAt.y, centerOf(title, canvas).y, 1f);
        assertEquals(undo, editor.binding.btnUndo.isEnabled());

        TextLayerTest.tap(editor, title);
        assertSame(title, editor.lottieLayer);
    }

    /** A drag that the replay after Undo refuses is no step to undo and keeps Redo. */
    @Test
    public void dragRefusedDuringUndoReplayKeepsRedo() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("two_photos").get();
        editor.player.pause();
        EditorTestSupport.settle(editor.player);
        View canvas = editor.getPlayerContainer();
        LottieLayer caption = TextLayerTest.textLayers(editor).get(1);
        PointF at = TextLayerTest.tap(editor, caption);
        PointF before = caption.translate();
        drag(canvas, at, 100, 80);
        PointF moved = caption.translate();
        assertEquals(before.x + 100, moved.x, 1f);

        // Undo starts a replay: after idling the main looper, the player is Playing, the caption
        // is back at its old translate and Redo is enabled.
        editor.binding.btnUndo.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Player.PlayerState.Playing, editor.player.state);
        assertEquals(before, caption.translate());
        assertTrue(editor.binding.btnRedo.isEnabled());
        boolean undo = editor.binding.btnUndo.isEnabled();
        // The same drag while that replay runs must leave the translate, Undo and Redo as they
        // were.
        drag(canvas, at, 100, 80);
        assertEquals(before, caption.translate());
        assertEquals(undo, editor.binding.btnUndo.isEnabled());
        assertTrue(editor.binding.btnRedo.isEnabled());

        // Redo brings back the translate that the first drag produced.
        editor.binding.btnRedo.performClick();
        assertEquals(moved, caption.translate());
    }

    /**
     * Two moves, at half and then full offset, then the up where the last move ended; for dx 100
     * and dy 80 the moves are by 50,40 and then 100,80.
     */
    private static void drag(View canvas, PointF from, float dx, float dy) {
        touch(canvas, MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(canvas, MotionEvent.ACTION_MOVE, from.x + dx / 2, from.y + dy / 2);
        touch(canvas, MotionEvent.ACTION_MOVE, from.x + dx, from.y + dy);
        touch(canvas, MotionEvent.ACTION_UP, from.x + dx, from.y + dy);
    }

    /**
     * Averages every box corner after convertPercentPoint2CanvasPoint maps it into a rect the size
     * of the canvas; corners mapped to (0,0), (100,0), (100,50) and (0,50) give (50,25).
     */
    private static PointF centerOf(LottieLayer layer, View canvas) {
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        List<PointF> corners = layer.boxPoints();
        float x = 0;
        float y = 0;
        for (PointF corner : corners) {
            Point p = layer.convertPercentPoint2CanvasPoint(corner, rect);
            x += p.x;
            y += p.y;
        }
        return new PointF(x / corners.size(), y / corners.size());
    }

    /**
     * A single-pointer event whose down and event times are both now, with no meta state; it is
     * recycled after dispatch because obtain hands out pooled events.
     */
    private static void touch(View canvas, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers 200 px apart around center, their line turned by each angle in turn. */
    private static void twist(View canvas, PointF center, float[] degrees) {
        float[][] first = at(center, 100, degrees[0]);
        send(canvas, MotionEvent.ACTION_DOWN, 1, first);
        // Pointer index 1, shifted into the action's index bits, marks the second finger going
        // down while the first stays.
        send(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, first);
        // Starts at 1 because degrees[0] was already used for both downs.
        for (int i = 1; i < degrees.length; i++) {
            send(canvas, MotionEvent.ACTION_MOVE, 2, at(center, 100, degrees[i]));
        }
        float[][] last = at(center, 100, degrees[degrees.length - 1]);
        // The second finger lifts first, at the last angle, and then the first finger's up ends
        // the gesture.
        send(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, last);
        send(canvas, MotionEvent.ACTION_UP, 1, last);
    }

    /** Two fingers on a level line around center, spread to each half-distance in turn. */
    private static void pinch(View canvas, PointF center, float[] halves) {
        send(canvas, MotionEvent.ACTION_DOWN, 1, at(center, halves[0], 0));
        send(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, at(center, halves[0], 0));
        // Unlike twist, the moves begin with halves[0] itself, so the first move repeats the
        // starting spread.
        for (float half : halves) {
            send(canvas, MotionEvent.ACTION_MOVE, 2, at(center, half, 0));
        }
        float[][] last = at(center, halves[halves.length - 1], 0);
        send(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, last);
        send(canvas, MotionEvent.ACTION_UP, 1, last);
    }

    /**
     * Returns the points center minus and center plus (half·cos, half·sin). With half 100 and 0
     * degrees they lie 100 px left and right of center, and since screen y grows downward, a
     * positive angle turns the pair clockwise.
     */
    private static float[][] at(PointF center, float half, float degrees) {
        double a = Math.toRadians(degrees);
        float dx = (float) (half * Math.cos(a));
        float dy = (float) (half * Math.sin(a));
        return new float[][]{{center.x - dx, center.y - dy}, {center.x + dx, center.y + dy}};
    }

    /**
     * Pointer ids equal their indices, 0 to pointers-1, and points must have at least that many
     * rows; each finger gets pressure and size 1, and the event has precision 1 with device, edge
     * flags, source and flags all 0.
     */
    private static void send(View canvas, int action, int pointers, float[][] points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }
}
