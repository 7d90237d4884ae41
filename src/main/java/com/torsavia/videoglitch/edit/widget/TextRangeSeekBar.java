/*
 * Draws a horizontal timeline of text-effect bars, one per TextEffectBean, and lets the user
 * resize the chosen effect by its left or right handle or, after a 500 ms hold, slide the whole
 * bar. onTouchEvent makes the bar under the finger the current effect, updateNeighbors finds the
 * effects before and after it, and pressedThumb records what is being dragged. processActionMove
 * turns each move into a new leftProgress or rightProgress, or hands off to dragEffectBar, which
 * shifts the bean's start and end between its neighbours. When a drag reaches within twice
 * edgePadding of a screen edge, autoScroll steps the drag by scrollStep and reports through
 * AutoScrollListener, with frameTask reposted 16 ms later. Touch and progress events go out
 * through OnSeekBarChangeListener, effect changes through EffectChangeListener, and onDraw
 * recomputes the thumb pixel positions from the two progress fractions on every frame.
 */
package com.torsavia.videoglitch.edit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.renrerix.suit.LottieLayer;

import unnamed.FontManager;
import unnamed.FrameRunnable;
import unnamed.InvalidateRunnable;
import unnamed.ProgressRangeView;
import unnamed.ScreenUtils;
import unnamed.TextEffectBean;
import unnamed.TextTimeEditFragment;
import unnamed.TimeUtils;
import unnamed.VibrateRunnable;
import videostory.template.animatedstorymaker.R;

public class TextRangeSeekBar extends View implements ProgressRangeView {
    /**
     * Effect just before currentTextEffect in textDataList; it equals currentTextEffect when there
     * is none, and that identity is how every clamp below tells there is no left neighbour.
     */
    public TextEffectBean previousTextEffect;
    /**
     * Effect just after currentTextEffect, or currentTextEffect itself when it is last or the list
     * is empty, which lifts the right-hand clamps.
     */
    public TextEffectBean nextTextEffect;
    /**
     * One-shot task that turns a 500 ms press inside the selection into bar-move mode; it cancels
     * itself and its timer when it runs, and a move over 3 px, a release or setNeedMoveBar cancels
     * it earlier.
     */
    public TimerTask longPressTask;
    public Timer longPressTimer;
    /**
     * Set once autoScroll has shifted the bar in move mode; while it and needMoveBar are both
     * true, ACTION_MOVE skips processActionMove, so finger moves and scroll steps do not both move
     * the bar. handleEdgeScroll clears it when the finger leaves the edge zones.
     */
    public boolean isAutoScrolling;
    public Paint barPaint;
    public Runnable delayedInvalidateTask;
    /**
     * True while the finger stays inside the selection within 3 px of lastX and the long-press
     * task has not fired; at ACTION_UP it triggers onEffectLongPressed.
     */
    public boolean isBarPressed;
    public Runnable frameTask;
    /**
     * X of the previous touch event; ACTION_MOVE takes dif as pressX minus the new x, so dif is
     * positive when the finger moves left.
     */
    public float pressX;
    public AutoScrollListener autoScrollListener;
    /**
     * Width of each side handle and the inset of the thumb area from both ends of controlWidth;
     * twice this value is also the width of the edge auto-scroll zones.
     */
    public int edgePadding;
    /**
     * Vertical margin, lineWidth plus thumbStroke, kept above and below the band the grip lines
     * are centred in.
     */
    public int seekBarInset;
    /**
     * Reference x for the 3 px movement check: set at ACTION_DOWN and at the end of a gesture, and
     * moved by requestDelayedInvalidate only after a move of more than thumbStroke.
     */
    public float lastX;
    /**
     * Bar-move mode, entered only by the long-press task or setNeedMoveBar; in it dragEffectBar
     * shifts start and end together instead of reporting a clamped progress.
     */
    public boolean needMoveBar;
    /**
     * Full content width in pixels; onDraw falls back to the measured width when it is zero or
     * less, and every progress fraction scales over it minus 2 * edgePadding.
     */
    public int controlWidth;
    /**
     * Pixels moved per auto-scroll step, 3 dp; scrollDelta takes it negated near the left screen
     * edge.
     */
    public int scrollStep;
    public List<TextEffectBean> textDataList;
    public int textSize;
    public int textColor;
    public int textPadding;
    public Paint textPaint;
    /**
     * Signed step of the running auto-scroll: -scrollStep near the left screen edge, +scrollStep
     * near the right.
     */
    public int scrollDelta;
    /**
     * Finger x that auto-scroll keeps advancing by scrollDelta, so each step reaches
     * processActionMove as if the finger had moved on; every touch event resets it to the real x.
     */
    public float scrollAccum;
    public float zoomInScale;
    /**
     * Horizontal shift subtracted from content x to get view x; with edgePadding 54, a thumb area
     * of 892 and leftProgress 0.25 the left thumb sits at 277, or at 177 when this is 100.
     */
    public int scrollOffset;
    /**
     * Limits the long-press vibration to once per gesture; a move over 3 px also sets it, and
     * ACTION_UP and setNeedMoveBar clear it.
     */
    public boolean hasVibrated;
    /**
     * Set by a press inside the selection and by any thumb or bar change; at ACTION_UP it lets
     * onEffectReleased fire for a non-selected effect, then it is cleared.
     */
    public boolean hasChanged;
    /**
     * Limit hit by the last thumb drag: 1 left thumb at 0, 2 left thumb blocked by the minimum
     * width, 3 right thumb at 1, 4 right thumb blocked. It is reset to 0 only on ACTION_DOWN, and
     * any of the four values gives haptic feedback on release.
     */
    public int touchState;
    /**
     * Time base for auto-scroll throttling, 0 while no edge scroll runs; autoScroll advances it in
     * whole 16 ms steps.
     */
    public long scrollStartTime;
    /**
     * 2 when the last move went right (dif below zero), 1 otherwise; in bar-move auto-scroll it
     * selects which neighbour's room is checked.
     */
    public int scrollDirection;
    /**
     * True only while a thumb, not the whole bar, is dragged; notifyDragEnd reports a swipe only
     * then.
     */
    public boolean isDragging;
    public int rightThumbPosition;
    public int leftThumbPosition;
    /**
     * Right edge of the current effect as a fraction of the thumb area, 0 to 1; an end of 500 with
     * totalWidth 1000 gives 0.5.
     */
    public float rightProgress;
    /**
     * Left edge as the same kind of fraction; a start of 200 with totalWidth 1000 gives 0.2.
     */
    public float leftProgress;
    public Vibrator vibrator;
    public ProgressRangeView.OnSeekBarChangeListener seekBarChangeListener;
    /**
     * Index in textDataList of the effect drawn with dark handles, -1 for none; thumbs can only be
     * grabbed while the current effect has this index.
     */
    public int selectedIndex;
    public EffectChangeListener clickBarListener;
    public int normalColor;
    public TextEffectBean currentTextEffect;
    public int lineWidth;
    public int thumbStroke;
    public int cornerRadius;
    public int handleGap;
    public int handleWidth;
    /**
     * What the gesture drags: 0 nothing, 1 left thumb, 2 right thumb, 3 whole bar. It is passed to
     * every OnSeekBarChangeListener callback and reset to 0 when the gesture ends.
     */
    public int pressedThumb;
    /**
     * Carries a black SRC_IN colour filter, so anything drawn with it keeps only its alpha shape,
     * filled black.
     */
    public Paint filterPaint;

    /**
     * init must run before initDimensions, because initDimensions sets a colour filter on
     * filterPaint, which init creates.
     */
    public TextRangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initHook();
        initDimensions(context);
    }

    public TextRangeSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initHook();
        initDimensions(context);

    }

    /**
     * Starts with the full span selected (0 to 1), nothing selected (-1) and no scroll or touch
     * state.
     */
    private void init() {
        leftProgress = 0;
        rightProgress = 1;
        lastX = 0;
        scrollStep = 0;
        scrollDelta = 0;
        scrollAccum = 0;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        scrollStartTime = 0;
        touchState = 0;
        textColor = 0xFF9A7318;
        scrollDirection = 0;
        selectedIndex = -1;
    }

    /**
     * Derives the sizes from 1, 2 and 3 dp: with thumbStroke at 6 px, handleWidth is 12, handleGap
     * 18 and textPadding 24, so text starts 24 px inside a handle. It also builds the two
     * runnables bound to this view and the black filter.
     */
    public void initDimensions(Context context) {
        lineWidth = ScreenUtils.dpToPx(context, 1.0F);
        thumbStroke = ScreenUtils.dpToPx(context, 2.0F);
        cornerRadius = ScreenUtils.dpToPx(context, 3.0F);
        handleWidth = 2 * thumbStroke;
        handleGap = handleWidth + thumbStroke;
        textPadding = handleGap + thumbStroke;
        edgePadding = ScreenUtils.dpToPx(context, 18.0F);
        textSize = ScreenUtils.spToPx(context, 10);
        zoomInScale = 1;
        scrollOffset = 0;
        scrollStep = ScreenUtils.dpToPx(context, 3.0F);
        seekBarInset = lineWidth + thumbStroke;
        delayedInvalidateTask = new InvalidateRunnable(this);
        frameTask = new FrameRunnable(this);
        normalColor = context.getResources().getColor(R.color.ck);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        filterPaint.setColorFilter(filter);
    }

    public final void initHook() {
    }

    public TextEffectBean getCurrentTextEffectBean() {
        return currentTextEffect;
    }

    /**
     * Neighbours are recomputed at once so the clamps in later drags use the new effect's
     * neighbours.
     */
    public void setCurrentTextEffectBean(TextEffectBean textEffectBean) {
        currentTextEffect = textEffectBean;
        updateNeighbors();
    }

    public void setRecyclerViewAutoScrollListener(AutoScrollListener autoScrollListener) {
        this.autoScrollListener = autoScrollListener;
    }

    /**
     * Falls back to the last effect when none is current, turns its start and end pixels into
     * fractions of totalWidth, then maps them onto the thumb area. Example: controlWidth 1000 and
     * edgePadding 54 give an area of 892; a start of 200 out of 1000 gives 0.2, so the left thumb
     * lands at 178 + 54 = 232 before scrollOffset.
     */
    public final void updateThumbPositions() {
        if (currentTextEffect == null && textDataList != null && !textDataList.isEmpty()) {
            int count = textDataList.size();
            currentTextEffect = textDataList.get(count - 1);
            updateNeighbors();
        }
        if (currentTextEffect != null) {
            float start = (float) currentTextEffect.start;
            leftProgress = 1.0F * start / (float) (currentTextEffect.totalWidth);
            float right = (float) currentTextEffect.end;
            rightProgress = 1.0F * right / (float) (currentTextEffect.totalWidth);
        }

        int thumbAreaWidth = (controlWidth - 0) - edgePadding * 2;
        leftThumbPosition = (int) (1.0F * (float) thumbAreaWidth * leftProgress) + 0 + edgePadding;
        leftThumbPosition -= scrollOffset;
        rightThumbPosition = (int) (1.0F * (float) thumbAreaWidth * rightProgress) + 0 + edgePadding;
        rightThumbPosition -= scrollOffset;

    }

    /**
     * Takes the entries on either side of the current effect, clamped to the list ends. For [A, B,
     * C] with B current this gives A and C; with A current it gives A and B. If the current effect
     * is not in the list, indexOf returns -1 and both become the first entry.
     */
    public final void updateNeighbors() {
        if (textDataList == null || textDataList.isEmpty()) {
            previousTextEffect = currentTextEffect;
            nextTextEffect = currentTextEffect;
        } else {
            int count = textDataList.size();
            int index = textDataList.indexOf(currentTextEffect);
            previousTextEffect = textDataList.get(Math.max(0, index - 1));
            nextTextEffect = textDataList.get(Math.min(count - 1, index + 1));
        }
    }

    /**
     * Does nothing unless the content fits in the view and the finger moved more than thumbStroke
     * since lastX. Otherwise it records the new x and pushes delayedInvalidateTask back to 500 ms
     * from now, so the task runs only once movement pauses.
     */
    public final void requestDelayedInvalidate(float newX) {
        if (controlWidth > getMeasuredWidth() || !(Math.abs(lastX - newX) > (float) thumbStroke)) {
            return;
        }
        lastX = newX;
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(delayedInvalidateTask);
            h.postDelayed(delayedInvalidateTask, 500L);
        }
    }

    /**
     * Visible part of the scrolled content, clamped to the view. With controlWidth 1200,
     * scrollOffset 100 and a view 1000 wide, left is max(-100, 0) = 0 and right is min(1100, 1000)
     * = 1000.
     */
    public Rect getBackgroundClipRect() {
        Rect r = new Rect();
        r.left = Math.max(0 - scrollOffset, 0);
        r.right = Math.min(controlWidth - scrollOffset - 0, getMeasuredWidth());
        r.top = 0;
        r.bottom = getMeasuredHeight();
        return r;
    }

    /**
     * Pixel width of one second of the current effect, used as the minimum gap between thumbs;
     * with no current effect it falls back to 2 * edgePadding + handleWidth.
     */
    private float getPixelPerSecond() {
        if (currentTextEffect == null) {
            return edgePadding * 2 + handleWidth;
        } else {
            return currentTextEffect.pixelPerMs * 1000.0F;
        }
    }

    private int getSeekBarHeiget() {
        return getMeasuredHeight() - seekBarInset - seekBarInset;
    }

    /**
     * Clips to the bar including its handles, keeps textPadding + edgePadding clear on each side
     * and cuts the text with a trailing ellipsis. For startX 100, endX 400 and padding 78, the
     * text gets 144 px from x 178, with its baseline cornerRadius below the vertical centre. save
     * and restore undo the clip before the next bar.
     */
    public final void drawEllipsizedText(Canvas canvas, String srcText, int startX, int endX) {
        canvas.save();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        int padding = textPadding + edgePadding;
        int maxWidth = endX - startX - padding * 2;
        String text = TextUtils.ellipsize(srcText, new TextPaint(textPaint), maxWidth, TextUtils.TruncateAt.END).toString();
        canvas.clipRect((float) startX, 0.0F, (float) endX, (float) getMeasuredHeight(), Region.Op.INTERSECT);
        int x = startX + padding;
        int y = (getMeasuredHeight() >> 1) + cornerRadius;
        canvas.drawText(text, (float) x, (float) y, textPaint);
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A width never set by setControlWidth defaults to the measured width, so the progress
        // mapping below has something to scale over.
        if (controlWidth <= 0) {
            controlWidth = getMeasuredWidth();
        }
        int availableW = (controlWidth - 0) - edgePadding * 2;
        leftThumbPosition = (int) (1.0F * (float) availableW * leftProgress) + 0 + edgePadding;
        leftThumbPosition -= scrollOffset;
        rightThumbPosition = (int) (1.0F * (float) availableW * rightProgress) + 0 + edgePadding;
        rightThumbPosition -= scrollOffset;
        // Bean start and end are pixel offsets inside the thumb area, so each bar is shifted right
        // by edgePadding into view coordinates.
        if (textDataList != null) {
            int count = textDataList.size();
            // Same fallback as updateThumbPositions, so once the list has items there is always a
            // current effect.
            if (currentTextEffect == null && count > 0) {
                currentTextEffect = textDataList.get(count - 1);
                updateNeighbors();
            }
            for (int i = 0; i < count; i++) {
                int rectStart = textDataList.get(i).start + edgePadding;
                int rectEnd = textDataList.get(i).end + edgePadding;
                canvas.clipRect(getBackgroundClipRect());
                int translateX = 0 - scrollOffset;
                // The translation applies only when scrollOffset is negative.
                if (translateX > 0) {
                    canvas.translate((float) translateX, 0.0F);
                }
                // Selected bar: dark handles edgePadding wide on both sides with rounded outer
                // corners; the extra cornerRadius-wide rects square off the inner corners so the
                // handles meet the body flush.
                if (i == selectedIndex) {
                    int left = rectStart - edgePadding;
                    int right = rectEnd + edgePadding;
                    barPaint.setColor(i == selectedIndex ? 0xFF262223 : normalColor);
                    canvas.drawRoundRect(left, 0.0F, left + edgePadding, getMeasuredHeight(), cornerRadius, cornerRadius, barPaint);
                    canvas.drawRect(left + edgePadding - cornerRadius, 0.0F, left + edgePadding, getMeasuredHeight(), barPaint);
                    canvas.drawRoundRect(right - edgePadding, 0.0F, right, getMeasuredHeight(), cornerRadius, cornerRadius, barPaint);
                    canvas.drawRect(right - edgePadding, 0.0F, right - cornerRadius, getMeasuredHeight(), barPaint);

                    canvas.save();
                    barPaint.setColor(normalColor);
                    // Grip lines are thumbStroke wide and edgePadding - textPadding high, centred
                    // in the band between the insets and set textPadding in from each outer edge.
                    int handleH = edgePadding - textPadding;
                    int top = seekBarInset + ((getSeekBarHeiget() - handleH) >> 1);
                    int bottom = handleH + top;
                    int leftLineStart = left + textPadding;
                    int leftLineEnd = leftLineStart + thumbStroke;
                    canvas.drawRect(leftLineStart, top, leftLineEnd, bottom, barPaint);
                    int rightLineEnd = right - textPadding;
                    int rightLineStart = rightLineEnd - thumbStroke;
                    canvas.drawRect(rightLineStart, top, rightLineEnd, bottom, barPaint);
                    canvas.restore();
                }
                barPaint.setColor(normalColor);
                // The body has square corners when selected so it butts against the handles,
                // rounded corners otherwise.
                if (selectedIndex == i) {
                    canvas.drawRect(rectStart, 0.0F, rectEnd, getMeasuredHeight(), barPaint);
                } else {
                    canvas.drawRoundRect(rectStart, 0.0F, rectEnd, getMeasuredHeight(), cornerRadius, cornerRadius, barPaint);
                }
                TextEffectBean bean = textDataList.get(i);
                // Replaces each two-character sequence "/r" with a space and stores the result
                // back into the bean, so the change outlasts this frame.
                String text = bean.text.replace("/r", " ");
                bean.text = text;
                drawEllipsizedText(canvas, bean.text, rectStart - edgePadding, rectEnd + edgePadding);
            }

            // Run after drawing so the thumb fields match the current effect chosen during this
            // pass.
            updateThumbPositions();
        } else {
            canvas.save();
            canvas.clipRect(getBackgroundClipRect());
            int translateX = 0 - scrollOffset;
            if (translateX > 0) {
                canvas.translate((float) (0 - scrollOffset), 0.0F);
            }
            canvas.restore();
            canvas.save();
        }
    }


    @Override
    public int getTouchIndex(float x) {
        return 0;
    }

    /**
     * Strict bounds leave the thumb pixels themselves out; both bounds already have scrollOffset
     * subtracted.
     */
    public boolean isInsideSelection(float x) {
        return x > (float) leftThumbPosition && x < (float) rightThumbPosition;
    }

    /**
     * Chooses the thumb closer to rawX and always returns true. When both progresses are at 1 the
     * left thumb wins, and when both are at 0 the right one wins, so thumbs stacked at an end can
     * still be pulled apart. On a tie, a press left of leftX takes the left thumb, otherwise the
     * right. Example: rawX 300, leftX 277 and rightX 500 give distances 23 and 200, so the left
     * thumb.
     */
    public final boolean pickNearestThumb(float rawX, float leftX, float rightX) {
        float distLeft = Math.abs(rawX - leftX);
        float distRight = Math.abs(rawX - rightX);
        if (distLeft < distRight || (leftProgress >= 1.0F && rightProgress >= 1.0F)) {
            pressedThumb = 1;
            notifyTouchStarted();
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        } else if (distLeft > distRight || (leftProgress <= 0.0F && rightProgress <= 0.0F)) {
            pressedThumb = 2;
            notifyTouchStarted();
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        } else {
            if (distLeft == distRight) {
                if (rawX < leftX) {
                    pressedThumb = 1;
                    notifyTouchStarted();
                    ViewCompat.postInvalidateOnAnimation(this);
                    return true;

                } else if (rawX >= leftX) {
                    pressedThumb = 2;
                    notifyTouchStarted();
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
            return true;
        }
    }

    public void setControlWidth(int width) {
        controlWidth = width;
    }

    @Override
    public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener l) {
        super.setOnCreateContextMenuListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        // Moves the touch x into thumb-area coordinates so it compares directly with bean start
        // and end.
        float localX = event.getX();
        localX -= edgePadding;
        // On a press, the effect whose span contains the finger becomes current; if none does, the
        // previous one stays. textDataList must be set before any touch arrives.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int size = textDataList.size();
            for (int i = 0; i < size; i++) {
                int startX = textDataList.get(i).start;
                int endX = textDataList.get(i).end;
                if (startX <= localX && endX >= localX) {
                    currentTextEffect = textDataList.get(i);
                    break;
                }
            }
            updateNeighbors();
            updateThumbPositions();
        }
        // Thumb pixels without scrollOffset, unlike leftThumbPosition; processActionMove later
        // gets these together with an x that has scrollOffset added.
        int availableW = (controlWidth - 0) - edgePadding * 2;
        int leftX = (int) (1.0F * (float) availableW * leftProgress) + 0 + edgePadding;
        int rightX = (int) (1.0F * (float) availableW * rightProgress) + 0 + edgePadding;
        // Resynced to the real finger x on every event, so auto-scroll steps continue from where
        // the finger is.
        scrollAccum = event.getX();
        // Publishes every action code through FontManager.INSTANCE.touchAction.
        FontManager.INSTANCE.touchAction.setValue(event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchState = 0;
                lastX = event.getX();
                pressX = lastX;
                isDragging = false;
                needMoveBar = false;
                isBarPressed = isInsideSelection(lastX);
                if (isBarPressed) {
                    hasChanged = true;
                    longPressTimer = new Timer();
                    // Runs on the Timer's own thread after 500 ms: enters bar-move mode, vibrates
                    // for 80 ms once, and if a listener is set and the current effect is not the
                    // selected one posts VibrateRunnable 50 ms later. It then stops the parent
                    // from intercepting so the drag stays with this view, and cancels itself and
                    // its timer, so the 24-hour period never comes round.
                    longPressTask = new TimerTask() {
                        @Override
                        public void run() {
                            isBarPressed = false;
                            needMoveBar = true;
                            if (!hasVibrated) {
                                try {
                                    if (vibrator == null) {
                                        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                    }
                                    vibrator.vibrate(80L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                hasVibrated = true;
                                if (clickBarListener != null && needMoveBar && textDataList.indexOf(currentTextEffect) != selectedIndex) {
                                    postDelayed(new VibrateRunnable(TextRangeSeekBar.this), 50);
                                }
                            }
                            if (getParent() != null) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            ViewCompat.postInvalidateOnAnimation(TextRangeSeekBar.this);
                            if (longPressTask != null) {
                                longPressTask.cancel();
                            }
                            if (longPressTimer != null) {
                                longPressTimer.cancel();
                            }
                        }
                    };
                    longPressTimer.schedule(longPressTask, 500L, 24 * 60 * 60 * 1000L);
                }
                // A press on the bar or outside the thumb area drags the whole bar
                boolean dragWholeBar = isBarPressed
                        || lastX < (float) (leftThumbPosition - edgePadding) || lastX > (float) (rightThumbPosition + edgePadding);
                // A press near a thumb of a non-selected effect returns false, so this view does
                // not receive the rest of the gesture; for the selected effect the parent is kept
                // from intercepting and a thumb is chosen using x in content coordinates.
                if (!dragWholeBar) {
                    if (textDataList.indexOf(currentTextEffect) != selectedIndex) {
                        return false;
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        Handler h = getHandler();
                        if (h != null) {
                            h.removeCallbacks(delayedInvalidateTask);
                            h.postDelayed(delayedInvalidateTask, 500L);
                        }
                        return pickNearestThumb(event.getX() + scrollOffset, leftX, rightX);
                    }
                } else {
                    // needMoveBar was just cleared, so dragEffectBar only reports the press point
                    // as progress clamped to the selection; lastX 300 over an area of 892 gives
                    // 0.336, then kept between leftProgress and rightProgress.
                    pressedThumb = 3;
                    notifyTouchStarted();
                    dragEffectBar(availableW, lastX, 0);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
            }
            // falls through: the down event is also handled as a move
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger went left since the last event; moving from 300 to 290
                // gives 10.
                float dif = pressX - event.getX();
                // Movement under 3 px since the press still counts as a press, so the long-press
                // check stays alive. lastX holds the press position until a thumb drag or a bar
                // move updates it.
                boolean lowMovement = Math.abs(lastX - event.getX()) < 3.0F;
                isBarPressed = isInsideSelection(event.getX()) && lowMovement;
                // Real movement ends any pending long press and blocks its vibration for the rest
                // of the gesture.
                if (!lowMovement) {
                    hasVibrated = true;
                    if (longPressTask != null) {
                        longPressTask.cancel();
                    }
                    if (longPressTimer != null) {
                        longPressTimer.cancel();
                    }
                }
                isDragging = false;
                if (dif < 0.0F) {
                    scrollDirection = 2;
                } else {
                    scrollDirection = 1;
                }
                if (pressedThumb != 3) {
                    isDragging = true;
                    requestDelayedInvalidate(event.getX());
                    float pos = event.getX();
                    boolean handled = false;
                    // Edge zones are measured in screen coordinates: the left zone is rawX below 2
                    // * edgePadding and scrolls only if there is no left neighbour or the finger
                    // is past its end; the right zone mirrors it against
                    // TextTimeEditFragment.screenWidth and the next effect's start.
                    if (event.getRawX() < (float) (edgePadding * 2) && (currentTextEffect == previousTextEffect || pos > (float) previousTextEffect.end)) {
                        if (scrollStartTime == 0L) {
                            scrollStartTime = System.currentTimeMillis();
                        }
                        scrollDelta = -scrollStep;
                        autoScroll();
                        postFrameTask();
                        handled = true;
                    }
                    if (!handled && (currentTextEffect == nextTextEffect || pos < (float) nextTextEffect.start) && event.getRawX() > (float) (TextTimeEditFragment.screenWidth - edgePadding * 2)) {
                        if (scrollStartTime == 0L) {
                            scrollStartTime = System.currentTimeMillis();
                        }
                        scrollDelta = scrollStep;
                        postFrameTask();
                        autoScroll();
                        handled = true;
                    }
                    // Outside both zones, the pending frameTask is dropped and scrollStartTime
                    // reset, so the next entry into a zone starts a fresh throttle.
                    if (!handled) {
                        Handler h = getHandler();
                        if (h != null) {
                            h.removeCallbacks(frameTask);
                        }
                        scrollStartTime = 0L;
                    }
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    // The bar follows the edges only after a long press; before that a whole-bar
                    // gesture just reports clamped progress through processActionMove.
                    if (needMoveBar) {
                        requestDelayedInvalidate(event.getX());
                        event.getX();
                        handleEdgeScroll(event.getRawX());
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                pressX = event.getX();
                if (!isAutoScrolling || !needMoveBar) {
                    localX = event.getX();
                    localX += scrollOffset;
                    // The x passed on now has scrollOffset added, matching content coordinates.
                    processActionMove(localX, (float) availableW, (float) leftX, (float) rightX, dif);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Fires only when the finger stayed within 3 px inside the selection and the
                // long-press task had not yet fired.
                if (isBarPressed && clickBarListener != null) {
                    clickBarListener.onEffectLongPressed(currentTextEffect);
                }
                if (longPressTask != null) {
                    longPressTask.cancel();
                }
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }
                event.getRawX();
                notifyDragEnd();
                // onEffectReleased goes out only after something changed and only for an effect
                // other than the selected one.
                if (clickBarListener != null && hasChanged) {
                    int index = textDataList.indexOf(currentTextEffect);
                    if (index != selectedIndex) {
                        clickBarListener.onEffectReleased(currentTextEffect);
                    }
                }
                isDragging = false;
                needMoveBar = false;
                hasVibrated = false;
                hasChanged = false;
                // Haptic feedback marks a release after a thumb drag ran into a limit.
                if (touchState == 2 || touchState == 1 || touchState == 4 || touchState == 3) {
                    try {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // falls through: up and cancel both finish the gesture
            case MotionEvent.ACTION_CANCEL: {
                // onTouchEnded gets the thumb that was dragged before pressedThumb is cleared.
                lastX = event.getX();
                ViewCompat.postInvalidateOnAnimation(this);
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onTouchEnded(this, pressedThumb);
                }
                pressedThumb = 0;
            }
            break;
        }
        return true;
    }

    /**
     * In bar-move mode, shifts start and end by the same amount, bounded by one pixel after the
     * previous effect's end (or 0) and one before the next one's start (or totalWidth), keeping
     * the width. Example: previous ends at 99, next starts at 400, current spans 200 to 300: dif
     * -150 gives end min(399, 450) = 399 and start 299; dif 150 gives start max(100, 50) = 100 and
     * end 200. Otherwise it reports x as a fraction of barWidth, clamped to the selection;
     * barWidth 0 does nothing.
     */
    public final void dragEffectBar(float barWidth, float x, float dif) {
        if (barWidth == 0) {
            return;
        }
        if (needMoveBar) {
            isBarPressed = false;
            if (currentTextEffect != null) {
                int max = currentTextEffect.totalWidth;
                //前一个元素的结束时间
                int preEndTime = currentTextEffect != previousTextEffect ? previousTextEffect.end + 1 : 0;
                //后一个元素的开始时间
                int nextStartTime = max;
                if (currentTextEffect != nextTextEffect) {
                    nextStartTime = nextTextEffect.start - 1;
                }
                int startTime = currentTextEffect.start;
                int endTime = currentTextEffect.end;
                int newStart;
                int newEnd;
                if (dif <= 0.0f) {
                    newEnd = Math.min(nextStartTime, Math.round(endTime - dif));
                    newStart = Math.max(0, newEnd - endTime) + startTime;
                } else {
                    newStart = Math.max(preEndTime, Math.round(startTime - dif));
                    newEnd = endTime - Math.max(0, startTime - newStart);
                }
                currentTextEffect.start = newStart;
                // The layer's in and out points are set from the bean's new start and end times in
                // nanoseconds, keeping them in step with the bar.
                if (currentTextEffect.lottieLayer != null) {
                    currentTextEffect.lottieLayer.setPreComInFrameNs(TimeUtils.toNanos((long) currentTextEffect.getStartTime()));
                }
                currentTextEffect.end = newEnd;
                if (currentTextEffect.lottieLayer != null) {
                    currentTextEffect.lottieLayer.setPreComOutFrameNs(TimeUtils.toNanos((long) currentTextEffect.getEndTime()));
                }
                hasChanged = true;
                // updateTime runs only when a listener is set and dif is nonzero, so the zero-dif
                // call at press time changes no time.
                if (clickBarListener != null) {
                    clickBarListener.onEffectResized(currentTextEffect, dif);
                    if (dif != 0) {
                        currentTextEffect.updateTime();
                    }
                }
            }
        } else {
            float pos = (x - 0) / barWidth;
            pos = pos < leftProgress ? leftProgress : pos;
            pos = pos > rightProgress ? rightProgress : pos;
            notifyProgressChanged(pos);
        }
    }

    /**
     * Reports onEffectSwiped with thumb 1 or 2 only after a thumb drag; bar moves and plain
     * presses report nothing.
     */
    public final void notifyDragEnd() {
        if (currentTextEffect == null || !isDragging) {
            return;
        }
        int centerX = TextTimeEditFragment.screenWidth / 2;
        if (pressedThumb == 2 || pressedThumb == 1) {
            if (autoScrollListener != null) {
                autoScrollListener.onEffectSwiped(currentTextEffect, pressedThumb);
            }
        }
    }

    /**
     * Removes any pending frameTask before posting, so at most one is queued, 16 ms ahead; with no
     * handler nothing is posted.
     */
    public final void postFrameTask() {
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(frameTask);
            h.postDelayed(frameTask, 16L);
        }
    }

    /**
     * Bar-move counterpart of the edge check in ACTION_MOVE: room is judged from the current
     * effect's start and end against its neighbours rather than from the finger position. Leaving
     * both zones stops auto-scroll.
     */
    public final void handleEdgeScroll(float rawX) {
        if (rawX < (float) (edgePadding * 2)
                && (currentTextEffect == previousTextEffect || currentTextEffect.start > previousTextEffect.end)) {
            if (scrollStartTime == 0L) {
                scrollStartTime = System.currentTimeMillis();
            }
            scrollDelta = -scrollStep;
            autoScroll();
            postFrameTask();
        } else if ((currentTextEffect == nextTextEffect
                || currentTextEffect.end < nextTextEffect.start)
                && rawX > (float) (TextTimeEditFragment.screenWidth - edgePadding * 2)) {
            if (scrollStartTime == 0L) {
                scrollStartTime = System.currentTimeMillis();
            }
            scrollDelta = scrollStep;
            postFrameTask();
            autoScroll();
        } else {
            isAutoScrolling = false;
            Handler h = getHandler();
            if (h != null) {
                h.removeCallbacks(frameTask);
            }
            scrollStartTime = 0L;
        }
    }

    /**
     * Applies one move step to whatever pressedThumb names and always returns true. x is the
     * finger in content coordinates, leftX and rightX the thumb pixels, and dif how far the finger
     * went left since the last event.
     */
    public final boolean processActionMove(float x, float barWidth, float leftX, float rightX, float dif) {
        Log.e("hhh", "processActionMove, x = " + x + ", startX = " + leftX + ", dif = " + dif + ", w = " + barWidth);
        int offset = 0;
        int currentState = pressedThumb;
        // Left thumb: nothing moves while the finger is within getMinWidth of the right thumb
        // (touchState 2). Otherwise the thumb moves by -dif, kept after the previous effect's end,
        // at or after 0, and at least one second (getPixelPerSecond) before the right thumb.
        if (currentState == 1) {
            if (rightX - x < currentTextEffect.getMinWidth()) {
                touchState = 2;
                return true;
            } else {
                float newLeftX = leftX - dif;
                if (previousTextEffect != null && currentTextEffect != null && currentTextEffect != previousTextEffect) {
                    if (newLeftX < (float) (previousTextEffect.end + edgePadding)) {
                        newLeftX = previousTextEffect.end + 1 + edgePadding;
                    }
                }
                float startLimit = offset;
                if (newLeftX < startLimit) {
                    newLeftX = startLimit;
                } else if (newLeftX > rightX - getPixelPerSecond()) {
                    newLeftX = rightX - getPixelPerSecond();
                } else {
                    float widthRange = barWidth + offset;
                    float maxLimit = widthRange + edgePadding * 2;
                    if (newLeftX > maxLimit) {
                        newLeftX = maxLimit;
                    }
                }
                hasChanged = true;
                // Example: barWidth 892, edgePadding 54, leftX 277 and dif 10 give newLeftX 267
                // and progress (267 - 54) / 892, about 0.239.
                leftProgress = Math.max((newLeftX - offset - edgePadding) / barWidth, 0.0F);
                notifyProgressChanged(leftProgress);
                if (leftProgress == 0.0F) {
                    touchState = 1;
                }
                ViewCompat.postInvalidateOnAnimation(this);
                return true;
            }
        } else if (currentState == 2) {
            float newRightX;
            if (x - leftX < currentTextEffect.getMinWidth()) {
                touchState = 4;
                return true;
            } else {
                newRightX = rightX - dif;
                if (nextTextEffect != null && currentTextEffect != null && currentTextEffect != nextTextEffect) {
                    if (newRightX > (float) (nextTextEffect.start + edgePadding)) {
                        newRightX = nextTextEffect.start - 1 + edgePadding;
                    }
                }
                if (newRightX < getPixelPerSecond() + leftX) {
                    newRightX = leftX + getPixelPerSecond();
                } else if (newRightX > offset + barWidth + edgePadding * 2) {
                    newRightX = offset + barWidth + edgePadding * 2;
                }
                hasChanged = true;
                rightProgress = Math.min((newRightX - offset - edgePadding) / barWidth,
                        1.0f);
                notifyProgressChanged(rightProgress);
                if (rightProgress == 1.0F) {
                    touchState = 3;
                }
                ViewCompat.postInvalidateOnAnimation(this);
                return true;
            }
        } else {
            // With no thumb or bar pressed the move is ignored.
            if (currentState != 3) {
                return true;
            } else {
                dragEffectBar(barWidth, x, dif);
                ViewCompat.postInvalidateOnAnimation(this);
                return true;
            }
        }
    }

    /**
     * Runs for a thumb drag or in bar-move mode, at most once per 16 ms since scrollStartTime.
     * Each run feeds processActionMove a finger step of scrollDelta (with dif set to -scrollDelta)
     * and tells AutoScrollListener, unless the neighbour in that direction leaves no room.
     */
    public final void autoScroll() {
        int state = pressedThumb;
        if (state == 1 || state == 2 || needMoveBar) {
            long now = System.currentTimeMillis();
            long delta = now - scrollStartTime;
            if (delta < 16L) {
                return;
            } else {
                int availableW = (controlWidth - 0) - edgePadding * 2;
                int barPosX = (int) (1.0F * (float) availableW * leftProgress) + 0 + edgePadding;
                int rightX = (int) (1.0F * (float) availableW * rightProgress) + 0 + edgePadding;
                int offset = scrollDelta;
                // In bar mode the room check comes first, so the bar stops at a neighbour without
                // taking a step; scrollDirection 1 checks the previous effect, anything else the
                // next.
                if (needMoveBar) {
                    if (scrollDirection == 1) {
                        if (currentTextEffect == previousTextEffect || currentTextEffect.start + offset > previousTextEffect.end && currentTextEffect != previousTextEffect) {
                            if (autoScrollListener != null) {
                                autoScrollListener.onAutoScroll(this, offset, 0);
                            }
                            processActionMove(scrollAccum + (float) offset, (float) availableW, (float) barPosX, (float) rightX, (float) (-offset));
                            scrollAccum += (float) offset;
                            isAutoScrolling = true;
                        }
                    } else {
                        if (currentTextEffect == nextTextEffect || currentTextEffect.end + offset < nextTextEffect.start && currentTextEffect != nextTextEffect) {
                            if (autoScrollListener != null) {
                                autoScrollListener.onAutoScroll(this, offset, 0);
                            }
                            processActionMove(scrollAccum + (float) offset, (float) availableW, (float) barPosX, (float) rightX, (float) (-offset));
                            scrollAccum += (float) offset;
                            isAutoScrolling = true;
                        }
                    }

                } else {
                    if (pressedThumb == 1) {
                        // As for the bar, -offset as dif moves the thumb with the scroll by offset
                        // pixels. scrollAccum advances only while the neighbour still leaves room.
                        processActionMove(scrollAccum + (float) offset, (float) availableW, (float) barPosX, (float) rightX, (float) (-offset));
                        if (currentTextEffect == previousTextEffect || scrollAccum + (float) offset > previousTextEffect.end && currentTextEffect != previousTextEffect) {
                            if (autoScrollListener != null) {
                                autoScrollListener.onAutoScroll(this, offset, 0);
                            }
                            scrollAccum += offset;
                        }
                    } else if (pressedThumb == 2) {
                        // Mirror for the right thumb, with room checked against the next effect's
                        // start.
                        processActionMove(scrollAccum + offset, availableW, barPosX, rightX, -offset);
                        if (currentTextEffect == nextTextEffect || scrollAccum + (float) offset < nextTextEffect.start && currentTextEffect != nextTextEffect) {
                            if (autoScrollListener != null) {
                                autoScrollListener.onAutoScroll(this, offset, 0);
                            }
                            scrollAccum += offset;
                        }
                    }
                }
                // Advances only by whole 16 ms steps so leftover time carries to the next call: a
                // delta of 40 moves the base by 32 and keeps 8.
                scrollStartTime += delta / 16L * 16L;
            }
        }
    }

    /**
     * Passes pressedThumb so the listener knows whether a thumb or the whole bar was grabbed.
     */
    public void notifyTouchStarted() {
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onTouchStarted(this, pressedThumb);
        }
    }

    public void notifyProgressChanged(float progress) {
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onProgressChanged(this, pressedThumb, progress);
        }
    }

    /**
     * Returns 0 for a whole-bar drag or when nothing is pressed.
     */
    public int getPressedThumbPosition() {
        if (pressedThumb == 1) {
            return leftThumbPosition;
        }
        return pressedThumb == 2 ? rightThumbPosition : 0;
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    @Override
    public void setLeftProgress(float progress) {
        leftProgress = progress;
        invalidate();
    }

    public float getRightProgress() {
        return rightProgress;
    }

    @Override
    public void setRightProgress(float progress) {
        rightProgress = progress;
        invalidate();
    }

    /**
     * Enters or leaves bar-move mode from outside, re-arms the one-time vibration and cancels a
     * pending long press so it cannot switch the mode again.
     */
    public void setNeedMoveBar(boolean move) {
        hasVibrated = false;
        needMoveBar = move;
        ViewCompat.postInvalidateOnAnimation(this);
        if (longPressTask != null) {
            longPressTask.cancel();
        }
        if (longPressTimer != null) {
            longPressTimer.cancel();
        }
    }

    /**
     * The list is kept by reference, so start and end edits in dragEffectBar and the text rewrite
     * in onDraw land in the caller's beans.
     */
    public void setTextDataList(List<TextEffectBean> list) {
        textDataList = list;
    }

    /**
     * Compared against textDataList.indexOf(currentTextEffect) to decide which effect's thumbs can
     * be grabbed.
     */
    public void setCurrentSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnClickBarListener(EffectChangeListener listener) {
        clickBarListener = listener;
    }

    public void setZoomInScale(float scale) {
        zoomInScale = scale;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        seekBarChangeListener = listener;
    }

    @Override
    public void destroy() {

    }

    /**
     * onEffectReleased is called on release, onEffectResized after each bar shift with its dif,
     * and onEffectLongPressed on release after a short still press inside the selection.
     */
    public interface EffectChangeListener {
        void onEffectReleased(TextEffectBean effect);

        void onEffectResized(TextEffectBean effect, float delta);

        void onEffectLongPressed(TextEffectBean effect);
    }

    /**
     * onEffectSwiped is called at the end of a thumb drag with 1 or 2; onAutoScroll is called on
     * each auto-scroll step with scrollDelta and 0.
     */
    public interface AutoScrollListener {
        void onEffectSwiped(TextEffectBean effect, int direction);

        void onAutoScroll(TextRangeSeekBar seekBar, int scrollDir, int progressDeltaPx);
    }
}
