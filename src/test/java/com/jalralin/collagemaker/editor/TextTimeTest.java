package com.jalralin.collagemaker.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalralin.collagemaker.activity.EditActivity;
import com.torsavia.videoglitch.edit.widget.TextRangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renrerix.suit.LottieLayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.TextEffectBean;
import unnamed.TextFragment;
import unnamed.TextTimeEditFragment;
import videostory.template.animatedstorymaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * On the time tab a text's bar sets when the text shows; moved, it turns the reset button
 * on, which gives the texts the template's times back; the reset button's state is stored (the
 * fix-time flag) for its story alone. Each bar shows its text. Closed, the canvas is back under
 * Undo and Redo. Undone by undo, saved with the story.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class TextTimeTest {

    @Test
    public void theBarSetsTheTextsTimeResetGivesTheTemplatesBack() throws Exception {
        EditActivity editor = EditorTestSupport.openEditor("one_photo").get();
        LottieLayer text = TextLayerTest.textLayer(editor);
        long in = text.preComInFrameNs();
        long out = text.preComOutFrameNs();
        TextFragment panel = TextPanelSupport.openPanel(editor, text);
        TextPanelSupport.click(panel, R.id.f5);
        TextTimeEditFragment times = (TextTimeEditFragment) panel.getChildFragmentManager().findFragmentByTag("2");
        View reset = panel.requireView().findViewById(R.id.el);
        assertFalse(reset.isEnabled());

        // the bar shows its text
        TextRangeSeekBar bar = bar(times);
        List<String> labels = new ArrayList<>();
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String label, float x, float y, Paint paint) {
                labels.add(label);
            }
        });
        assertEquals(List.of(" " + text.textAssets().get(0).presentText()), labels);
        // the end thumb, dragged left, ends the text earlier
        float end = bar.currentTextEffect.end + bar.edgePadding;
        drag(bar, end, end - 150, false);
        long shortened = text.preComOutFrameNs();
        assertTrue(shortened < out);
        // the whole bar, held then moved right, moves the text; the reset button turns on
        drag(bar, (bar.currentTextEffect.start + bar.currentTextEffect.end) / 2f + bar.edgePadding,
                (bar.currentTextEffect.start + bar.currentTextEffect.end) / 2f + bar.edgePadding + 60, true);
        assertTrue(text.preComInFrameNs() > in);
        assertTrue(reset.isEnabled());
        // reset: the template's times are back
        TextPanelSupport.click(panel, R.id.el);
        EditorTestSupport.waitFor(() -> text.preComInFrameNs() == in && text.preComOutFrameNs() == out);
        assertFalse(reset.isEnabled());

        // a thumb alone turns the reset button on too
        TextRangeSeekBar again = bar(times);
        drag(again, end, end - 150, false);
        assertTrue(reset.isEnabled());
        long changed = text.preComOutFrameNs();
        TextPanelSupport.click(panel, R.id.dd);
        EditorTestSupport.waitFor(() -> TextPanelSupport.panel(editor) == null);
        // the canvas the time tab lifted and shrank is back under Undo and Redo, at its size
        EditorTestSupport.waitFor(() -> editor.findViewById(R.id.lh).getTop() >= editor.findViewById(R.id.f6).getBottom());
        assertEquals(1f, editor.getPlayerContainer().getScaleY(), 0f);
        long owner = AppState.autoSaveState.getStoryEntity().createTime;
        assertTrue(editor.getSharedPreferences("iab", Context.MODE_PRIVATE).getBoolean("isFixTextTime_" + owner, false));
        TextPanelSupport.undoRedo(editor, () -> assertEquals(out, text.preComOutFrameNs()),
                () -> assertEquals(changed, text.preComOutFrameNs()));
        assertEquals(changed, (long) TextPanelSupport.savedText(editor).getAsLong("outFrameNs"));

        // the next story's panel starts clean: its time tab opens as that story stored it, reset off
        EditActivity next = EditorTestSupport.openEditor("one_photo").get();
        TextFragment nextPanel = TextPanelSupport.openPanel(next, TextLayerTest.textLayer(next));
        TextPanelSupport.click(nextPanel, R.id.f5);
        assertFalse(nextPanel.requireView().findViewById(R.id.el).isEnabled());
    }

    @Test
    public void aChosenTextOtherThanTheLastStaysChosenWhenTheBarRedraws() {
        TextEffectBean first = effect(1000, 3000);
        TextRangeSeekBar bar = looseBar(first, effect(4000, 7000));
        bar.setCurrentTextEffectBean(first);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        assertSame(first, bar.getCurrentTextEffectBean());
    }

    @Test
    public void aStartThumbHeldAtTheScreensEdgeFollowsTheScroll() {
        TextRangeSeekBar bar = looseBar(effect(3000, 6000));
        bar.setCurrentSelectedIndex(0);
        TextLayerTest.touch(bar, MotionEvent.ACTION_DOWN, 300 + bar.edgePadding, 75);
        float before = bar.getLeftProgress();
        // one frame of scrolling to the left, as the frame task runs it while the finger is at the edge
        bar.scrollDelta = -bar.scrollStep;
        bar.scrollStartTime = System.currentTimeMillis() - 16;
        bar.autoScroll();
        assertTrue(bar.getLeftProgress() < before);
    }

    @Test
    public void aStartThumbDraggedOntoTheTextBeforeStopsAfterItsEnd() {
        TextEffectBean before = effect(1000, 3000);
        TextRangeSeekBar bar = looseBar(before, effect(4000, 7000));
        bar.setCurrentSelectedIndex(1);
        float start = 400 + bar.edgePadding;
        TextLayerTest.touch(bar, MotionEvent.ACTION_DOWN, start, 75);
        TextLayerTest.touch(bar, MotionEvent.ACTION_MOVE, start - 200, 75);
        assertTrue(bar.getLeftProgress() * 1000 > before.end);
    }

    @Test
    public void anEndThumbDraggedOntoTheTextAfterStopsJustBeforeItsStart() {
        TextEffectBean after = effect(4000, 7000);
        TextRangeSeekBar bar = looseBar(effect(1000, 3000), after);
        bar.setCurrentSelectedIndex(0);
        float end = 300 + bar.edgePadding;
        TextLayerTest.touch(bar, MotionEvent.ACTION_DOWN, end, 75);
        TextLayerTest.touch(bar, MotionEvent.ACTION_MOVE, end + 200, 75);
        assertEquals(after.start - 1, bar.getRightProgress() * 1000, 0.5f);
    }

    @Test
    public void aSlowDragOnTheBarDoesNotTurnIntoMovingIt() throws InterruptedException {
        TextRangeSeekBar bar = looseBar(effect(3000, 6000));
        float x = 450 + bar.edgePadding;
        TextLayerTest.touch(bar, MotionEvent.ACTION_DOWN, x, 75);
        for (int i = 1; i <= 20; i++) {
            TextLayerTest.touch(bar, MotionEvent.ACTION_MOVE, x + 2 * i, 75);
        }
        Thread.sleep(800);
        assertFalse(bar.needMoveBar);
        TextLayerTest.touch(bar, MotionEvent.ACTION_UP, x + 40, 75);
    }

    /** A text's bar from startMs to endMs on a 10 s story 1000 px wide. */
    static TextEffectBean effect(long startMs, long endMs) {
        return new TextEffectBean(new LottieLayer(), startMs, endMs, 1000, 0.1f, 10000);
    }

    /** A bar over the given texts on its own, in a parent, laid out 150 px tall. */
    static TextRangeSeekBar looseBar(TextEffectBean... effects) {
        TextRangeSeekBar bar = new TextRangeSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.setTextDataList(new ArrayList<>(List.of(effects)));
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(bar);
        int width = 1000 + 2 * bar.edgePadding;
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, 150);
        bar.setControlWidth(width);
        return bar;
    }

    /** The bar of the first text, laid out and drawn (a bar takes its width when drawn). */
    static TextRangeSeekBar bar(TextTimeEditFragment times) {
        View page = times.requireView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1233, 600);
        ViewGroup bars = page.findViewById(R.id.m_);
        EditorTestSupport.waitFor(() -> bars.getChildCount() > 0
                && ((ViewGroup) bars.getChildAt(0).findViewById(R.id.sz)).getChildCount() > 0);
        TextRangeSeekBar bar = (TextRangeSeekBar) ((ViewGroup) bars.getChildAt(0).findViewById(R.id.sz)).getChildAt(0);
        EditorTestSupport.waitFor(() -> bar.selectedIndex == 0);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        return bar;
    }

    /** Presses the bar at from (held half a second when hold), moves to to and lets go. */
    static void drag(TextRangeSeekBar bar, float from, float to, boolean hold) throws InterruptedException {
        float y = bar.getHeight() / 2f;
        TextLayerTest.touch(bar, MotionEvent.ACTION_DOWN, from, y);
        if (hold) {
            Thread.sleep(800);
        }
        TextLayerTest.touch(bar, MotionEvent.ACTION_MOVE, (from + to) / 2, y);
        TextLayerTest.touch(bar, MotionEvent.ACTION_MOVE, to, y);
        TextLayerTest.touch(bar, MotionEvent.ACTION_UP, to, y);
        EditorTestSupport.waitFor(() -> true);
    }
}
