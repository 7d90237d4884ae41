/*
 * Robolectric tests that drive the editor on the "one_photo" sample through real touch events and
 * button clicks, then read the editor's selected layer, its layer list and the undo and redo
 * buttons. The static helpers are shared with the other editor tests. textLayers picks out the
 * template's text layers, tap aims at a layer's on-screen centre, and touch sends one event.
 */
package com.jalralin.collagemaker.editor;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalralin.collagemaker.activity.EditActivity;
import com.jalralin.collagemaker.widget.TemplateMaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.renrerix.asset.LottieLayerModel;
import org.renrerix.suit.LottieLayer;
import unnamed.DownloadPaths;
import unnamed.FontManager;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The delete handle takes a text off the story, the Text button adds one (a plain
 * text, AddTextLayerTask), and undo and redo step through a move of a text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextLayerTest {

    @Test
    public void deleteHandleRemovesTheTextAndTheTextButtonAddsOne() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        // The player is paused before any tap, as openPanel does too.
        editor.player.pause();
        LottieLayer text = textLayer(editor);
        tap(editor, text);
        assertSame(text, editor.lottieLayer);

        editor.findViewById(R.id.f3).performClick();
        // The delete leaves the layer in the template's list, only disabled, and the selection
        // border path is cleared.
        assertFalse(text.isEnable());
        assertNull(editor.<TemplateMaskView>findViewById(R.id.tv).getBorderPath());

        // the plain-text animation the editor unpacks from its assets
        File none = new File(DownloadPaths.getFontAnimDir(), "None/none/data.json");
        EditorTestSupport.waitFor(none::exists);
        // Both counts are taken before the click, so the wait can require exactly one more layer
        // and one more FontManager entry.
        int layers = editor.lottieTemplate.layers().size();
        int added = FontManager.entryList.size();
        editor.findViewById(R.id.f2).performClick();
        EditorTestSupport.waitFor(() -> editor.lottieTemplate.layers().size() == layers + 1
                && FontManager.entryList.size() == added + 1);
        // The new text is appended, so it sits at the old size as index: a template of 3 layers
        // gets it at index 3.
        LottieLayer newText = editor.lottieTemplate.layers().get(layers);
        assertTrue(newText.preComId() > 0);
        assertSame(newText, editor.lottieLayer);
        // A fresh text carries a single space as its text.
        assertEquals(" ", newText.textAssets().get(0).presentText());
        assertNotNull(editor.getViewModel().templateLiveData.getValue());
    }

    @Test
    public void undoAndRedoStepThroughAMove() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        editor.player.pause();
        LottieLayer text = textLayer(editor);
        PointF center = tap(editor, text);
        // x and y are copied out now, so the comparisons after the drag use the values from before
        // it.
        PointF before = new PointF(text.translate().x, text.translate().y);
        View canvas = editor.getPlayerContainer();
        // Drags from the text's centre by (80, 30) px; only the x rise is asserted.
        touch(canvas, MotionEvent.ACTION_DOWN, center.x, center.y);
        touch(canvas, MotionEvent.ACTION_MOVE, center.x + 80, center.y + 30);
        touch(canvas, MotionEvent.ACTION_UP, center.x + 80, center.y + 30);
        PointF after = new PointF(text.translate().x, text.translate().y);
        assertTrue(after.x > before.x);

        View undo = editor.findViewById(R.id.f6);
        View redo = editor.findViewById(R.id.ej);
        // One move gives one undo step and nothing to redo; after the redo below, redo is off
        // again.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        // Float compares allow 0.01 of drift.
        assertEquals(before.x, text.translate().x, 0.01f);
        assertEquals(before.y, text.translate().y, 0.01f);
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(after.x, text.translate().x, 0.01f);
        assertEquals(after.y, text.translate().y, 0.01f);
        assertFalse(redo.isEnabled());
    }

    /**
     * Takes the first text in layer order; a template without texts throws
     * IndexOutOfBoundsException here.
     */
    static LottieLayer textLayer(EditActivity editor) {
        return textLayers(editor).get(0);
    }

    /** The template's own texts. */
    static List<LottieLayer> textLayers(EditActivity editor) {
        List<LottieLayer> texts = new ArrayList<>();
        for (LottieLayer layer : editor.lottieTemplate.layers()) {
            if (layer.layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
                texts.add(layer);
            }
        }
        return texts;
    }

    /** Taps the middle of the layer on the canvas, and returns where. */
    static PointF tap(EditActivity editor, LottieLayer layer) {
        View canvas = editor.getPlayerContainer();
        // The whole canvas is the frame that convertPercentPoint2CanvasPoint maps the box's
        // percent points into.
        Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        List<PointF> corners = layer.boxPoints();
        float x = 0;
        float y = 0;
        for (PointF corner : corners) {
            Point p = layer.convertPercentPoint2CanvasPoint(corner, rect);
            // Each corner adds a quarter, so four corners give their mean: (100,200), (300,200),
            // (300,260) and (100,260) give (200, 230).
            x += p.x / 4f;
            y += p.y / 4f;
        }
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_UP, x, y);
        // The player settles after the tap before the selection is read.
        EditorTestSupport.settle(editor.player);
        return new PointF(x, y);
    }

    static void touch(View canvas, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0; the event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }
}
