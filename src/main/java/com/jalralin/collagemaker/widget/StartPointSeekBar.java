/*
 * Draws a horizontal seek bar whose filled segment runs from a fixed start value to the thumb, so
 * the fill can grow to either side of that start point. Position is held twice: mProgress in value
 * units between min and max, and mNormalizedValue as a 0..1 fraction of the track. onDraw turns
 * the fraction into pixels through valueToX. Touch handling picks an active pointer,
 * updateFromTouch converts its x into both forms, and the listener receives start, progress and
 * stop callbacks, with startTracking and stopTracking bracketing each drag. In right-to-left
 * layouts the value-to-fraction mapping is mirrored.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import videostory.template.animatedstorymaker.R;

import unnamed.ColorUtils2;
import unnamed.ScreenUtils;

public class StartPointSeekBar extends View {

  public int mProgressColor = Color.parseColor("#FFFE5722");
  public int mBackgroundColor = Color.parseColor("#FFE3E3E3");
  public int mStartPointColor = Color.parseColor("#FF262223");
  public int mThumbColor = Color.parseColor("#FFFE5722");
  public int mLabelColor = Color.parseColor("#FFFE5722");
  public int mTextColor = Color.WHITE;

  public float mThumbRadius;
  public int mTouchSlop;

  public float mHorizontalPadding;
  public float mRightPadding;
  public float mStartPointRadius;
  public int mTranslateY;
  public int mStartPointWidth;
  public int mStartPointHeight;
  public int mPressedRadius;

  public int mPaddingTop;
  public int mPaddingBottom;

  public boolean mShowLabel;
  public boolean mShowStartPoint;
  public boolean mShowText;
  public boolean mIsTracking;
  public boolean mPressed;
  public boolean mIsRtl = false;
  public boolean mNotifyOnMove = true;
  public int mLabelOffsetY;

  public TextPaint mTextPaint;
  public Paint mPaint;

  public float mThumbDiameter;
  public float mBarHeight;
  public double mMinValue;
  public double mMaxValue;
  public float mStartPercent;

  /**
   * Thumb position as a fraction of the track; onDraw reads only this, not mProgress, so anything
   * that moves the thumb must keep the two in step.
   */
  public double mNormalizedValue = 0;

  /**
   * Value the fill starts from; recomputed whenever the start percent changes.
   */
  public double mStartValue;
  public double mProgress;

  /**
   * Id of the pointer whose x moves the thumb; replaced on each down and handed over when that
   * pointer lifts.
   */
  public int mActivePointerId = 255;
  public float mTouchDownX;

  public Drawable thumbDrawable;
  public OnSeekBarChangeListener mListener;
  public String mText;

  public RectF mBackgroundRect;
  public RectF mStartPointRect;

  public StartPointSeekBar(Context context,
      AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StartPointSeekBar(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);

    // Attributes are read by index into the styleable array; with no attributes the range is
    // 0..100 and the start point sits at its midpoint.
    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.attrGroupFive,
        defStyle, 0);
    mMinValue = arr.getFloat(2, 0);
    mMaxValue = arr.getFloat(1, 100);
    mStartPercent = arr.getFloat(7, 0.5f);
    // Example: min -50, max 50 and percent 0.25 give a start value of -25.
    mStartValue = mMinValue + (mMaxValue - mMinValue) * mStartPercent;
    // Default is 10 dp; the int cast drops any fractional pixel.
    mThumbRadius = (int) arr.getDimension(
        13, ScreenUtils.dpToPx(context, 10));
    // Default bar height is 30% of the thumb radius, e.g. 9 px for a 30 px radius.
    mBarHeight = arr.getDimension(5,
        (int) (mThumbRadius * 0.3f));

    mBackgroundColor = arr.getColor(3,
        Color.parseColor("#FFE3E3E3"));
    mStartPointColor = arr.getColor(6,
        Color.parseColor("#FF262223"));
    mLabelColor =
        arr.getColor(9, Color.WHITE);
    mTextColor = arr.getColor(8,
        Color.parseColor("#FFFE5722"));

    mProgressColor = arr.getColor(4,
        Color.parseColor("#FFFE5722"));

    thumbDrawable = arr.getDrawable(12);

    mThumbColor = arr.getColor(11,
        Color.parseColor("#FFFE5722"));

    mShowLabel = arr.getBoolean(0, false);

    // Must come after the last read from arr, since the array cannot be used once recycled.
    arr.recycle();

    ViewConfiguration configuration = ViewConfiguration.get(getContext());
    // A move must exceed this distance before an untracked touch starts tracking in onTouchEvent.
    mTouchSlop = configuration.getScaledTouchSlop();

    mStartPointRadius = ScreenUtils.dpToPx(getContext(), 2.5f);
    mThumbDiameter = mThumbRadius * 2;

    // Thumb circle radius while pressed, e.g. 45 px for a 30 px radius.
    mPressedRadius = (int) (mThumbRadius * 1.5);

    mLabelOffsetY = ScreenUtils.dpToPx(getContext(), 0);

    mHorizontalPadding = ScreenUtils.dpToPx(getContext(), 10);
    mTranslateY = ScreenUtils.dpToPx(getContext(), 0);
    mStartPointWidth = ScreenUtils.dpToPx(getContext(), 4);
    mStartPointHeight = ScreenUtils.dpToPx(getContext(), 8);
    ScreenUtils.dpToPx(getContext(), 21);
    mRightPadding = ScreenUtils.dpToPx(getContext(), 0);

    mBackgroundRect = new RectF();
    mStartPointRect = new RectF();

    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // Converts 15 sp to pixels with the current display metrics.
    mTextPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        15, getContext().getResources().getDisplayMetrics()));
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextPaint.setColor(mLabelColor);

    setFocusable(true);
    setFocusableInTouchMode(true);

    // Decides whether the value conversions below are mirrored.
    mIsRtl = ColorUtils2.isRtl(context);
  }

  /**
   * Derives mStartValue from the percent, as the constructor does for the layout attribute. For
   * example, a range of 0..100 at 0.5 gives 50.
   */
  public void setStartPercent(float percent) {
    mStartPercent = percent;
    mStartValue = mMinValue + (mMaxValue - mMinValue) * percent;

    invalidate();
  }

  /**
   * Track width is the view width minus both horizontal paddings and the right padding. Example:
   * width 220, padding 10 and right padding 0 give a 200 px track, so 0.5 maps to x 110.
   */
  public final float valueToX(double value) {
    return (float) (mHorizontalPadding + value * (getWidth() - mHorizontalPadding * 2 - mRightPadding));
  }

  /**
   * Clamps only below zero; callers such as updateFromTouch keep the value at or under 1
   * themselves.
   */
  private void setNormalizedValue(double normalized) {
    mNormalizedValue = Math.max(0, normalized);
    invalidate();
  }

  /**
   * Example: range 0..100 and value 25 give 0.25, or 0.75 in right-to-left layouts.
   */
  public final double valueToNormalized(double value) {
    if (0 == mMaxValue - mMinValue) {
      // prevent division by zero, simply return 0.
      return 0.0d;
    }
    if (mIsRtl) {
      return 1 - (value - mMinValue) / (mMaxValue - mMinValue);
    } else {
      return (value - mMinValue) / (mMaxValue - mMinValue);
    }
  }

  /**
   * Inverse of valueToNormalized: in the 0..100 range, 0.25 gives 25, or 75 in right-to-left
   * layouts. A zero-width range returns the min (equal to the max) with no division.
   */
  public final double normalizedToValue(double normalized) {
    double v;
    if (mIsRtl) {
      v = (mMaxValue) - normalized * (mMaxValue - mMinValue);
    } else {
      v = normalized * (mMaxValue - mMinValue) + mMinValue;
    }
    return v;
  }

  /**
   * mShowText makes onDraw show the text for as long as the drag lasts.
   */
  public void startTracking() {
    mIsTracking = true;
    mShowText = true;

    if (mListener != null) {
      mListener.onStartTrackingTouch(this);
    }
  }

  public void stopTracking() {

    mIsTracking = false;
    mShowText = false;

    if (mListener != null) {
      mListener.onStopTrackingTouch(this);
    }
  }

  /**
   * Example: width 220, padding 10 and pointer x 60 give (60 - 10) / 200 = 0.25. A view no wider
   * than both paddings pins the thumb to 0 instead of dividing by a zero or negative track.
   */
  public final void updateFromTouch(MotionEvent event) {
    final float x = event.getX(event.findPointerIndex(mActivePointerId));
    final float width = getWidth();
    if (width <= mHorizontalPadding * 2) {
      setNormalizedValue(0);
    } else {
      setNormalizedValue(Math.min(1, Math.max(0,
          (x - mHorizontalPadding) / (width - 2 * mHorizontalPadding - mRightPadding))));
    }
    // Keeps the value form in step with the position just set.
    this.mProgress = normalizedToValue(mNormalizedValue);
  }

  public double getProgress() {
    return mProgress;
  }

  /**
   * Values outside min..max throw IllegalArgumentException without moving the thumb. The listener
   * is not called from here.
   */
  public void setProgress(int progress) {
    this.mProgress = progress;
    double normalizedProgress = valueToNormalized(mProgress);
    if (mProgress > mMaxValue || mProgress < mMinValue) {
      throw new IllegalArgumentException("Value should be in the middle of max and min value");
    } else {
      mNormalizedValue = normalizedProgress;
    }
    invalidate();
  }

  public double getMax() {
    return mMaxValue;
  }

  public float getPadding() {
    return mHorizontalPadding;
  }

  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    this.mListener = l;
  }

  /**
   * Stored only; onDraw picks it up on the next redraw.
   */
  public void setText(String text) {
    mText = text;
  }

  public void setShowStartPoint(boolean showStartPoint) {
    mShowStartPoint = showStartPoint;
  }

  /**
   * Width is the spec size, or 200 px when unspecified. Height is the thumb diameter when
   * unspecified; otherwise it is the diameter capped at the spec size plus vertical padding, e.g.
   * diameter 60, spec 40 and padding 4 + 4 give 48. With a thumb drawable the height becomes the
   * larger of the spec size and the drawable's intrinsic height.
   */
  @Override
  public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int preferredWidth = 200;
    int preferredHeight = (int) mThumbDiameter;
    int minWidth;
    int minHeight;
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      minWidth = preferredWidth;
    } else {
      minWidth = MeasureSpec.getSize(widthMeasureSpec);
    }
    if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
      minHeight = preferredHeight;
    } else {
      // The padding cached here shifts the bar in onDraw, and it is refreshed only when the height
      // has a spec size.
      mPaddingTop = getPaddingTop();
      mPaddingBottom = getPaddingBottom();
      preferredHeight = Math.min(preferredHeight, MeasureSpec.getSize(heightMeasureSpec)) + mPaddingTop + mPaddingBottom;
      minHeight = preferredHeight;
      if (thumbDrawable != null) {
        minHeight = Math.max(MeasureSpec.getSize(heightMeasureSpec), thumbDrawable.getIntrinsicHeight());
      }
    }
    setMeasuredDimension(minWidth, minHeight);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();
    // Text shows when the label flag is set or while tracking, provided it is non-empty, centred
    // horizontally at the view width minus the right padding.
    if ((mShowLabel || mShowText) && !TextUtils.isEmpty(mText)) {
      mTextPaint.setColor(mTextColor);
      Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
      float textHeight = metrics.bottom - metrics.top;
      canvas.drawText(mText, getWidth() - mRightPadding, (getHeight() + textHeight / 2) / 2, mTextPaint);
    }
    canvas.restore();
    // This save holds the translate below, so the restore at the end of onDraw undoes it.
    canvas.save();

    //绘制背景
    canvas.translate(0, mPaddingTop + mTranslateY + mLabelOffsetY);

    // Full track, vertically centred with mBarHeight thickness.
    mBackgroundRect.set(mHorizontalPadding, (getHeight() - mBarHeight) * 0.5f,
        getWidth() - mRightPadding - mHorizontalPadding,
        (getHeight() + mBarHeight) * 0.5f);
    mPaint.setColor(mBackgroundColor);
    canvas.drawRect(mBackgroundRect, mPaint);


    // Reuses the background rectangle's vertical bounds and spans from the start point to the
    // thumb, in whichever order they lie. Example: start 50 in 0..100 with the thumb at 0.2 fills
    // from the x of 0.2 to the x of 0.5.
    if (valueToX(valueToNormalized(mStartValue)) < valueToX(mNormalizedValue)) {
      mBackgroundRect.left = valueToX(valueToNormalized(mStartValue));
      mBackgroundRect.right = valueToX(mNormalizedValue);
    } else {
      mBackgroundRect.right = valueToX(valueToNormalized(mStartValue));
      mBackgroundRect.left = valueToX(mNormalizedValue);
    }

    mPaint.setColor(mProgressColor);
    canvas.drawRect(mBackgroundRect, mPaint);

    // Only the rectangle's centre is used: a dot of mStartPointRadius at mStartPercent along the
    // track, vertically centred.
    if (mShowStartPoint) {
      mStartPointRect.set(mHorizontalPadding + (getWidth() - mHorizontalPadding * 2 - mRightPadding) * mStartPercent - mStartPointWidth * 0.5f,
          (getHeight() - mStartPointHeight) * 0.5f,
          mHorizontalPadding + (getWidth() - mHorizontalPadding * 2 - mRightPadding) * mStartPercent + mStartPointWidth * 0.5f,
          (getHeight() + mStartPointHeight) * 0.5f);

      mPaint.setColor(mStartPointColor);
      canvas.drawCircle(mStartPointRect.centerX(), mStartPointRect.centerY(), mStartPointRadius, mPaint);
    }

    //绘制滑块
    mPaint.setColor(mThumbColor);
    float mDrawThumbXNormalized = valueToX(mNormalizedValue);
    boolean flag = mPressed;
    if (thumbDrawable != null) {

      // The drawable is centred vertically by its intrinsic height and stretched to the thumb
      // diameter in width.
      int top = (getHeight() - thumbDrawable.getIntrinsicHeight()) / 2;

      thumbDrawable.setBounds((int) (mDrawThumbXNormalized - mThumbRadius), top,
          (int) (mDrawThumbXNormalized + mThumbRadius),
          top + thumbDrawable.getIntrinsicHeight());
      thumbDrawable.draw(canvas);

    } else {
      // The circle's centre y is one thumb radius below the shifted top, and the circle grows to
      // mPressedRadius while pressed.
      canvas.drawCircle(mDrawThumbXNormalized, mThumbDiameter / 2f, flag ? mPressedRadius : mThumbRadius, mPaint);
    }
    canvas.restore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // A disabled bar leaves events to other views; every other event is consumed by returning
    // true.
    if (!isEnabled()) {
      return false;
    }

    final int action = event.getAction();
    switch (action & MotionEvent.ACTION_MASK) {

      // The last pointer becomes active, the thumb jumps to it and tracking starts at once. The
      // parent is asked not to intercept, so a scrolling container cannot take over the drag. No
      // progress callback fires on down.
      case MotionEvent.ACTION_DOWN:
        mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float x = event.getX(pointerIndex);
        mTouchDownX = x;
        mPressed = true;
        setPressed(true);
        invalidate();

        startTracking();
        updateFromTouch(event);
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;

      // The new pointer takes over; the thumb follows it from the next move.
      case MotionEvent.ACTION_POINTER_DOWN: {
        final int index = event.getActionIndex();
        mTouchDownX = event.getX(index);
        mActivePointerId = event.getPointerId(index);
        invalidate();
        break;
      }
      // Without tracking, dragging starts only once the pointer has moved more than the touch slop
      // from mTouchDownX.
      case MotionEvent.ACTION_MOVE:
        if (mIsTracking) {
          updateFromTouch(event);
        } else {
          final float dTouchMove = Math.abs(event.getX(event.findPointerIndex(mActivePointerId)) - mTouchDownX);
          if (dTouchMove > mTouchSlop) {
            setPressed(true);
            invalidate();
            startTracking();
            updateFromTouch(event);
            if (getParent() != null) {
              getParent().requestDisallowInterceptTouchEvent(true);
            }
          }
        }
        // Fires on every move while mNotifyOnMove is set, even before the slop is exceeded.
        if (mNotifyOnMove && mListener != null) {
          mProgress = normalizedToValue(mNormalizedValue);
          mListener.onProgressChanged(this, mProgress, true);
        }

        break;

      // An untracked release still gets start and stop callbacks around the jump to the touch
      // point. Clearing mPressed then returns the thumb to its normal radius before the final
      // value is reported.
      case MotionEvent.ACTION_UP:
        if (mIsTracking) {
          updateFromTouch(event);
          stopTracking();
          setPressed(false);
        } else {
          startTracking();
          updateFromTouch(event);
          stopTracking();
        }
        invalidate();
        mPressed = false;
        invalidate();

        if (mListener != null) {
          mProgress = normalizedToValue(mNormalizedValue);
          mListener.onProgressChanged(this, mProgress, true);
        }
        break;

      // Cancel ends tracking without moving the thumb or reporting progress.
      case MotionEvent.ACTION_CANCEL:
        if (mIsTracking) {
          stopTracking();
          setPressed(false);
        }
        mPressed = false;
        invalidate();
        break;

      case MotionEvent.ACTION_POINTER_UP:

        // Decodes the lifted pointer's index from the action bits.
        int pointerUpIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = event.getPointerId(pointerUpIndex);
        // If the active pointer lifted, control passes to index 1 when index 0 lifted and to index
        // 0 otherwise. Example: with three pointers, lifting index 0 hands control to index 1.
        if (pointerId == mActivePointerId) {
          final int newPointerIndex;
          if (pointerUpIndex == 0) {
            newPointerIndex = 1;
          } else {
            newPointerIndex = 0;
          }
          mTouchDownX = event.getX(newPointerIndex);
          mActivePointerId = event.getPointerId(newPointerIndex);
        }
        invalidate();
        break;
      default:
        break;
    }

    return true;
  }

  /**
   * progress is in value units; every call from this view passes fromUser as true.
   */
  public interface OnSeekBarChangeListener {
    void onProgressChanged(StartPointSeekBar bar, double progress, boolean fromUser);
    void onStartTrackingTouch(StartPointSeekBar bar);
    void onStopTrackingTouch(StartPointSeekBar bar);
  }
}
