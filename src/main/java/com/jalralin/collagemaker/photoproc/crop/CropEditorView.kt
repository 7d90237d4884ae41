/*
 * Shows a bitmap under a rectangular crop window and lets the user drag the window's edges, pan
 * and pinch the image, rotate and mirror it, then reports the crop region in bitmap pixels.
 * imageMatrix maps bitmap pixels to view pixels, and cropRect is the window in view pixels; most
 * operations invert imageMatrix into inverseMatrix, map cropRect back into imageCropRect and test
 * it against imageBounds. onTouchEvent routes events by touchState to resizer, translateDetector
 * and gestureDetector, and the inner handlers move or scale imageMatrix. When a gesture ends,
 * fitCropRect or animateCrop animate the matrix and window, and commitCropRect passes the result
 * to cropAreaListener, mapped through saveMatrix when one is set.
 */
package com.jalralin.collagemaker.photoproc.crop

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import unnamed.AnimatorEndListener
import unnamed.AppUtils3
import unnamed.ColorUtils2
import unnamed.GestureListener
import unnamed.Logger
import unnamed.MatrixEvaluator
import unnamed.RectEvaluator
import unnamed.TouchDragTracker
import unnamed.TouchListener
import unnamed.roundPx
import videostory.template.animatedstorymaker.R

class CropEditorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Created once by animateCrop and reused after that. It plays matrixAnimator and
     * cropRectAnimator together; animateCrop calls animateMatrix first, so matrixAnimator already
     * exists when the set is built.
     */
    var cropAnimatorSet: AnimatorSet? = null
    var matrixAnimator: ValueAnimator? = null
    /**
     * Set by resize moves and pinch steps. commitCropRect clears it only after reporting to a
     * listener, and rotate does nothing while it is true.
     */
    var cropDirty = false
    /**
     * When set, notifyCropArea maps the bitmap-space crop through it and stores the mapped size in
     * outputWidth and outputHeight before reporting.
     */
    private var saveMatrix: Matrix? = null
    private var outputWidth = 0
    private var outputHeight = 0
    /**
     * resizer, gestureDetector and translateDetector must be assigned before the first touch,
     * because onTouchEvent dereferences all three with !!.
     */
    var resizer: CropResizer? = null
    var gestureDetector: TouchListener? = null
    var translateDetector: TouchDragTracker? = null
    var cropRectAnimator: ValueAnimator? = null
    private var matrixValues: PropertyValuesHolder? = null
    private var cropRectValues: PropertyValuesHolder? = null
    private var bitmap: Bitmap? = null
    var cropAreaListener: CropAreaListener? = null
    /**
     * Base matrix for rotate, which throws IllegalStateException while this is null.
     */
    var startMatrix: Matrix? = null
    /**
     * Net rotation wrapped into 0..359, with the sign of each step reversed while mirror is true.
     */
    var adjustDegree = 0
    var mirror = false
    /**
     * Built as (currentDegree + degrees) % 360, so it can go negative; rotate uses only its
     * difference from startDegree.
     */
    var currentDegree = 0
    var startDegree = 0
    /**
     * Area the image and crop window are fitted into. It stays empty until onLayout fills it with
     * the view size or setOverlayAlignBounds sets it.
     */
    val overlayRect: RectF
    /**
     * Base radius in bitmap units. Mapped through imageMatrix, it caps pinch zoom in
     * ScaleGestureHandler and sets the smallest window side in CropResizer.
     */
    private var touchRadius = 50
    /**
     * Scratch matrix that animateCrop rebuilds on each call to scale the crop window into
     * overlayRect.
     */
    val overlayMatrix = Matrix()
    /**
     * Shared scratch inverse of imageMatrix. Every user inverts imageMatrix into it just before
     * mapping, so no value is meant to carry over between calls.
     */
    @JvmField
    val inverseMatrix = Matrix()
    private val canvasMatrix = Matrix()
    /**
     * Bitmap-to-view transform used by onDraw; pan, pinch, rotate, flip, the fit animations and
     * updateOverlayMatrix all change it.
     */
    val imageMatrix = Matrix()
    /**
     * Accumulates mirror and rotation steps in normalized 0..1 space around the centre (0.5, 0.5);
     * cropRectF applies it to its normalized result.
     */
    val flipMatrix = Matrix()
    /**
     * fitMatrix and originalMatrix both record the image-to-overlay fit computed by
     * updateOverlayMatrix.
     */
    val fitMatrix = Matrix()
    val originalMatrix = Matrix()
    val tempDisplayRectF = RectF()
    private val overlayDrawable: Drawable
    /**
     * Whole view area in view pixels, set in onLayout; CropResizer uses it as the outer limit for
     * crop edges.
     */
    val imageRect = RectF()
    /**
     * Bitmap extent starting at (0,0). setBitmap changes only right and bottom, so left and top
     * stay 0, which rotate relies on when it compares against 0.
     */
    val imageBounds = RectF()
    private val drawBounds = Rect()
    /**
     * Candidate window built by ratio-locked resizes; it is copied into the real window only if it
     * maps inside imageBounds.
     */
    private val tempCropRect: RectF
    /**
     * imageBounds mapped into view pixels during a free resize; it bounds each moved edge.
     */
    val displayRect = RectF()
    private val roundedDisplayRect = Rect()
    /**
     * Crop window in view pixels. croppedSize returns this same object, so writes through
     * croppedSize move the window.
     */
    val cropRect = RectF()
    /**
     * cropRect mapped into bitmap pixels. Many methods overwrite it, so read it right after
     * recomputing it.
     */
    var imageCropRect = RectF()
    private val unusedRectF = RectF()
    private val overlayColor: Int
    private val bitmapPaint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var touchState = TouchState.IDLE
    /**
     * Offset from the last resize move; it is added to touchDownPoint so the next move is measured
     * from there, and computeOffset later reuses it as output.
     */
    val lastOffset: PointF
    private val mappedCropRect = RectF()
    /**
     * 40 dp in pixels: half the width of the edge grab band in CropResizer and the floor of
     * CropResizer.touchRadius.
     */
    private val minTouchSize: Int
    /**
     * Alias for cropRect that CropResizer reads and writes.
     */
    val croppedSize: RectF
        get() = cropRect
    /**
     * Uses the locked ratio when both parts are set, else the window's current ratio, else 1.0.
     * Example: ratioX 16 and ratioY 9 give about 1.778.
     */
    val aspectRatio: Double
        get() = if (ratioX != 0 && ratioY != 0) {
            ratioX.toDouble() / ratioY
        } else if (cropRect.width() != 0f && cropRect.height() != 0f) {
            cropRect.width().toDouble() / cropRect.height()
        } else {
            1.0
        }
    /**
     * If either ratio part is 0, CropResizer does a free resize; only when both are non-zero is
     * the aspect locked.
     */
    var ratioX = 0
    var ratioY = 0
    /**
     * Reads the rotation from imageMatrix: atan2(MSKEW_X, MSCALE_X) in radians is multiplied by
     * 180/pi to get degrees, truncated to Int, then +360 and %360. Example: after postRotate(90),
     * MSKEW_X is -1 and MSCALE_X is 0, so atan2 gives -90 and the result is 270.
     */
    val imageDegree: Int
        get() {
            val matrix = imageMatrix
            val values = FloatArray(9)
            matrix.getValues(values)
            return ((Math.atan2(
                values[Matrix.MSKEW_X].toDouble(),
                values[Matrix.MSCALE_X].toDouble()
            ) * 57.29577951308232)
                .toFloat().toInt() + 360) % 360
        }
    /**
     * Returns the crop as fractions of the bitmap size, or null when the window maps to an empty
     * rect. Example: bitmap 1000x500 with imageCropRect (100,50)-(600,300) gives
     * (0.1,0.1)-(0.6,0.6). Each fraction goes through AppUtils3.clamp with bounds 0 and 1, and
     * then left and top are pulled back so the rect ends at 1 at most.
     */
    val cropRectF: RectF?
        get() {
            imageMatrix.invert(inverseMatrix)
            inverseMatrix.mapRect(imageCropRect, cropRect)
            if (imageCropRect.isEmpty) {
                return null
            }
            val imgW = imageBounds.width()
            val imgH = imageBounds.height()
            var left = AppUtils3.clamp(0f, 1f, imageCropRect.left / imgW)
            var top = AppUtils3.clamp(0f, 1f, imageCropRect.top / imgH)
            val width = AppUtils3.clamp(0f, 1f, imageCropRect.width() / imgW)
            val height = AppUtils3.clamp(0f, 1f, imageCropRect.height() / imgH)
            if (outputWidth < 50 || outputHeight < 50) {

            }
            if (left + width > 1f) {
                left = 1f - width
            }
            if (top + height > 1f) {
                top = 1f - height
            }
            val out = RectF(left, top, left + width, top + height)
            // Mapping through flipMatrix expresses the mirror and rotation steps in the same
            // normalized space.
            flipMatrix.mapRect(out)
            return out
        }

    init {
        background = null
        // The !! throws if the drawable cannot be loaded; onDraw stretches this drawable over the
        // crop window every frame.
        overlayDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.e4, null)!!
        overlayColor = Color.parseColor("#E1E1E1")
        tempCropRect = RectF()
        overlayRect = RectF()
        lastOffset = PointF()
        // Converted once here, so a density change after construction does not affect it.
        minTouchSize = ColorUtils2.dpToPx(context, 40f).toInt()
    }

    /**
     * Zooms so the window fills overlayRect. overlayMatrix scales cropRect into overlayRect,
     * centred, with the aspect kept; toCrop is the resulting window, and the same transform is
     * post-concatenated onto the image so the content under the window follows. Example: a 200x100
     * window in a 1000x1000 overlay scales 5x and becomes 1000x500, centred vertically. With
     * animate false the set still runs, but matrixAnimator loses its listeners.
     */
    private fun animateCrop(listener: AnimatorEndListener?, animate: Boolean) {
        val fromMatrix = Matrix(imageMatrix)
        val toMatrix = Matrix(imageMatrix)
        val fromCrop = RectF(cropRect)
        val toCrop = RectF()
        overlayMatrix.setRectToRect(cropRect, overlayRect, Matrix.ScaleToFit.CENTER)
        overlayMatrix.mapRect(toCrop, cropRect)
        toMatrix.postConcat(overlayMatrix)
        animateMatrix(fromMatrix, toMatrix, animate)
        // The evaluator and update listener are attached only on first use; later calls just
        // replace the start and end values.
        if (cropRectAnimator == null) {
            cropRectAnimator = ValueAnimator()
            cropRectValues = PropertyValuesHolder.ofObject(
                "window",
                RectEvaluator(), fromCrop, toCrop
            )
            cropRectAnimator?.addUpdateListener(rectUpdateListener)
        }
        val duration: Long = 150
        cropRectAnimator?.duration = duration
        cropRectValues?.setObjectValues(fromCrop, toCrop)
        cropRectAnimator?.setValues(cropRectValues)
        val matrixAnim = matrixAnimator
        val rectAnim = cropRectAnimator
        // The set wraps the two reused animators once; later calls only restart it with the new
        // values set above.
        if (cropAnimatorSet == null) {
            cropAnimatorSet = AnimatorSet()
            cropAnimatorSet?.playTogether(matrixAnim, rectAnim)
        }
        cropAnimatorSet?.duration = duration
        // Listeners added here stay on the set until they remove themselves, as the one passed by
        // flip does.
        listener?.let { cropAnimatorSet?.addListener(it) }
        cropAnimatorSet?.start()
    }

    /**
     * Mirrors horizontally about the window's centre, so the window stays over the same area.
     * flipMatrix takes the matching mirror in normalized space at once, while imageMatrix reaches
     * the mirrored state only as the animation runs.
     */
    private fun flipAnimated() {
        mirror = !mirror
        val fromMatrix = Matrix(imageMatrix)
        val toMatrix = Matrix(imageMatrix)
        flipMatrix.postScale(-1f, 1f, 0.5f, 0.5f)
        toMatrix.postScale(-1f, 1f, cropRect.centerX(), cropRect.centerY())
        animateMatrix(fromMatrix, toMatrix, true)
        // animateMatrix always leaves matrixAnimator non-null, so the !! holds here.
        matrixAnimator!!.start()
    }

    /**
     * Moves the image so rect lies inside the bitmap. If rect is larger than the bitmap on either
     * axis, the image is first enlarged about rect's centre; it is then shifted by any overshoot.
     * Both steps are pre-applied, so they act in bitmap pixels. Example: rect maps to 1200 wide on
     * a 1000-wide bitmap, so computeScale returns 1.2. If rect already fits, it only commits.
     */
    fun fitCropRect(rect: RectF, animate: Boolean) {
        val inverse = Matrix()
        imageMatrix.invert(inverse)
        val tempRect = RectF()
        inverse.mapRect(tempRect, rect)
        if (!imageBounds.contains(tempRect)) {
            val fromMatrix = Matrix(imageMatrix)
            val toMatrix = Matrix(imageMatrix)
            if (tempRect.width() > imageBounds.width() || tempRect.height() > imageBounds.height()) {
                val scale = computeScale(imageBounds, tempRect)
                toMatrix.preScale(scale, scale, tempRect.centerX(), tempRect.centerY())
            }
            // Work out the bitmap-space rect again under the scaled matrix before measuring the
            // overshoot that is left.
            toMatrix.invert(inverse)
            inverse.mapRect(tempRect, rect)
            if (!imageBounds.contains(tempRect)) {
                val offset = PointF()
                computeOffset(imageBounds, tempRect, offset)
                toMatrix.preTranslate(offset.x, offset.y)
            }
            // On the animated path, commitCropRect runs from animationListener when matrixAnimator
            // ends.
            if (animate) {
                animateMatrix(fromMatrix, toMatrix, true)
                matrixAnimator!!.start()
            } else {
                imageMatrix.set(toMatrix)
                commitCropRect()
                invalidate()
            }
        } else {
            commitCropRect()
        }
    }

    /**
     * Without animation, mirrors at once. With animation, a pending crop change is first animated
     * into place and the flip starts when that animation ends; a request is dropped while the
     * relevant animation is still running.
     */
    fun flip(animate: Boolean) {
        if (!animate) {
            mirror = !mirror
            flipMatrix.postScale(-1f, 1f, 0.5f, 0.5f)
            imageMatrix.postScale(-1f, 1f, cropRect.centerX(), cropRect.centerY())
            invalidate()
            return
        }
        if (cropDirty) {
            if (cropAnimatorSet != null && cropAnimatorSet!!.isStarted) {
                return
            }
            animateCrop(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The listener removes itself so later animateCrop runs on the same set do not
                    // flip again.
                    animation.removeListener(this)
                    flipAnimated()
                }
            }, true
            )
        } else {
            if (matrixAnimator != null && matrixAnimator!!.isStarted) {
                return
            }
            flipAnimated()
        }
    }

    /**
     * Reports imageCropRect as it stands, so callers refresh it first. With saveMatrix set, the
     * rect is mapped through it and its size is stored in outputWidth and outputHeight before
     * reporting. Every caller here checks cropAreaListener before calling, because of the !!.
     */
    fun notifyCropArea() {
        if (saveMatrix == null) {
            cropAreaListener!!.onCropAreaChanged(imageCropRect)
        } else {
            saveMatrix!!.mapRect(mappedCropRect, imageCropRect)
            outputWidth = mappedCropRect.width().roundPx
            outputHeight = mappedCropRect.height().roundPx
            cropAreaListener!!.onCropAreaChanged(mappedCropRect)
        }
    }

    /**
     * Runs only when a change is pending and a listener exists; this is the only place that clears
     * cropDirty.
     */
    private fun commitCropRect() {
        if (cropDirty && cropAreaListener != null) {
            imageMatrix.invert(inverseMatrix)
            inverseMatrix.mapRect(imageCropRect, cropRect)
            notifyCropArea()
            cropDirty = false
        }
    }

    /**
     * Resets the view: fits the whole bitmap, centred and with its aspect kept, into overlayRect
     * and makes the window cover exactly the fitted image. Example: a 2000x1000 bitmap in a
     * 1000x1000 overlay scales by 0.5, giving cropRect (0,250)-(1000,750). Earlier pan, zoom and
     * crop changes in imageMatrix and cropRect are replaced.
     */
    private fun updateOverlayMatrix() {
        imageMatrix.setRectToRect(imageBounds, overlayRect, Matrix.ScaleToFit.CENTER)
        fitMatrix.setRectToRect(imageBounds, overlayRect, Matrix.ScaleToFit.CENTER)
        imageMatrix.mapRect(cropRect, imageBounds)
        originalMatrix.set(imageMatrix)
    }

    /**
     * Falls back to the window width truncated to Int, then to 50 when the window has no width;
     * aspectY uses the same order with heights.
     */
    val aspectX: Int
        get() = if (ratioX != 0) {
            ratioX
        } else if (cropRect.width() != 0f) {
            cropRect.width().toInt()
        } else {
            50
        }
    val aspectY: Int
        get() = if (ratioY != 0) {
            ratioY
        } else if (cropRect.height() != 0f) {
            cropRect.height().toInt()
        } else {
            50
        }

    /**
     * Returns the factor by which rect exceeds bounds on its worse axis, and never less than 1.
     * Example: bounds 100x100 and rect 150x120 give max(1.5, 1.2) = 1.5.
     */
    fun computeScale(bounds: RectF, rect: RectF): Float {
        var scale = 1.0f
        if (rect.width() > bounds.width()) {
            scale = rect.width() / bounds.width()
        }
        if (rect.height() > bounds.height()) {
            scale = Math.max(scale, rect.height() / bounds.height())
        }
        return scale
    }

    /**
     * Writes the signed overshoot of rect past bounds on each axis, or zeros when rect is inside.
     * Left and top are checked before right and bottom. Example: bounds 0..100 and rect 90..120
     * give x = 20. Passing that to preTranslate maps rect to 70..100 in bitmap space, which fits.
     */
    fun computeOffset(bounds: RectF, rect: RectF, out: PointF) {
        if (bounds.contains(rect)) {
            out.x = 0f
            out.y = 0f
            return
        }
        var offsetX = 0f
        val offsetY: Float = if (rect.top < bounds.top) {
            rect.top - bounds.top
        } else if (rect.bottom > bounds.bottom) {
            rect.bottom - bounds.bottom
        } else {
            0f
        }
        if (rect.left < bounds.left) {
            offsetX = rect.left - bounds.left
        } else if (rect.right > bounds.right) {
            offsetX = rect.right - bounds.right
        }
        out.x = offsetX
        out.y = offsetY
    }

    /**
     * Needs startMatrix. Each call rebuilds imageMatrix from it using the accumulated
     * rotation instead of stacking onto the current matrix. Ignored while an uncommitted crop
     * change is pending.
     */
    fun rotate(degrees: Int) {
        if (cropDirty) {
            return
        }
        if (startMatrix == null) {
            throw IllegalStateException("call beginRotate first")
        }
        // Example: -90 plus -90 gives -180. Only the difference from startDegree is used below.
        currentDegree = (currentDegree + degrees) % 360
        // Steps count in reverse while mirrored. Any step in -360..360 then wraps back into 0..359
        // through the +360 and %360.
        if (mirror) {
            adjustDegree -= degrees
        } else {
            adjustDegree += degrees
        }
        adjustDegree = (adjustDegree + 360) % 360
        // imageMatrix is rebuilt from startMatrix with the total angle, while flipMatrix adds only
        // this step.
        imageMatrix.set(startMatrix)
        flipMatrix.postRotate(
            degrees.toFloat(), 0.5f, 0.5f
        )
        imageMatrix.postRotate(
            (currentDegree - startDegree).toFloat(),
            cropRect.centerX(),
            cropRect.centerY()
        )
        // Then the bitmap-space crop is checked against each bitmap edge. For each edge it
        // crosses, the needed scale is the crop's half-size divided by the room from its centre to
        // that edge. Example: centre x 100, width 300, left at -50 gives 150/100 = 1.5.
        imageMatrix.invert(inverseMatrix)
        inverseMatrix.mapRect(imageCropRect, cropRect)
        var scale = 1f
        if (imageCropRect.left < 0) scale = Math.max(
            scale,
            imageCropRect.width() / 2 / imageCropRect.centerX()
        )
        if (imageCropRect.right > imageBounds.right) scale = Math.max(
            scale,
            imageCropRect.width() / 2 / (imageBounds.right - imageCropRect.centerX())
        )
        if (imageCropRect.top < 0) scale =
            Math.max(scale, imageCropRect.height() / 2 / imageCropRect.centerY())
        if (imageCropRect.bottom > imageBounds.bottom) scale = Math.max(
            scale,
            imageCropRect.height() / 2 / (imageBounds.bottom - imageCropRect.centerY())
        )
        // Pre-scaling about the crop centre in bitmap space enlarges the image until the crop fits
        // on the tightest side.
        imageMatrix.preScale(scale, scale, imageCropRect.centerX(), imageCropRect.centerY())
        invalidate()
    }

    /**
     * Receives the crop in bitmap pixels, or mapped through saveMatrix when one is set. The same
     * RectF instance is passed each time and is overwritten by later work.
     */
    interface CropAreaListener {
        fun onCropAreaChanged(rect: RectF)
    }

    /**
     * Prepares matrixAnimator to go from one matrix to the other over 150 ms but does not start
     * it. With animate true it adds animationListener, so commitCropRect runs at the end; with
     * false it removes every listener. Callers start it themselves or through cropAnimatorSet.
     */
    private fun animateMatrix(from: Matrix, to: Matrix, animate: Boolean) {
        if (matrixAnimator == null) {
            matrixAnimator = ValueAnimator()
            matrixValues = PropertyValuesHolder.ofObject(
                "matrix",
                MatrixEvaluator(), from, to
            )
            matrixAnimator?.setObjectValues(matrixValues)
            matrixAnimator?.addUpdateListener(matrixUpdateListener)
        }
        if (animate) {
            matrixAnimator!!.addListener(animationListener)
        } else {
            matrixAnimator!!.removeAllListeners()
        }
        matrixValues?.setObjectValues(from, to)
        matrixAnimator?.setDuration(150)
        matrixAnimator?.setValues(matrixValues)
    }

    /**
     * cropRect is filled with a solid colour under the bitmap, so that colour shows wherever the
     * bitmap does not cover the window.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.concat(canvasMatrix)
        borderPaint.color = Color.parseColor("#FFBA1B")
        borderPaint.xfermode = null
        canvas.drawRect(cropRect, borderPaint)
        bitmap?.let {
            if (!it.isRecycled && it.width > 0 && it.height > 0) {
                canvas.drawBitmap(it, imageMatrix, bitmapPaint)
            }
        }
        // In a separate layer the whole view is filled with overlayColor, the window is erased
        // with CLEAR, and overlayDrawable is drawn over it. The layer makes CLEAR remove only the
        // overlay fill, not the bitmap beneath.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(overlayColor)
        borderPaint.color = Color.BLACK
        borderPaint.xfermode = clearXfermode
        canvas.drawRect(cropRect, borderPaint)
        // Drawable bounds are integers, so the window's edges go through roundPx.
        drawBounds[cropRect.left.roundPx, cropRect.top.roundPx, cropRect.right.roundPx] =
            cropRect.bottom.roundPx
        overlayDrawable.bounds = drawBounds
        overlayDrawable.draw(canvas)
        canvas.restoreToCount(count)
    }

    /**
     * imageRect and overlayRect are set only while overlayRect is empty; after that, later layouts
     * keep the existing fit.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (overlayRect.isEmpty) {
            val edge = 0
            imageRect.set(0f, 0f, (right - left).toFloat(), (bottom - top).toFloat())
            overlayRect.left = edge.toFloat()
            overlayRect.top = edge.toFloat()
            overlayRect.right = (right - left - edge).toFloat()
            overlayRect.bottom = (bottom - top - edge).toFloat()
            updateOverlayMatrix()
        }
    }

    /**
     * Asks for the bitmap's pixel size plus padding, at least the suggested minimum, and lets
     * resolveSizeAndState apply the parent's constraints; with no bitmap only the padding is
     * requested.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val desiredWidth = paddingLeft + paddingRight + (bitmap?.width ?: 0)
        val desiredHeight = paddingTop + paddingBottom + (bitmap?.height ?: 0)
        val widthSize = View.resolveSizeAndState(
            desiredWidth.coerceAtLeast(suggestedMinimumWidth),
            widthMeasureSpec, 0
        )
        val heightSize = View.resolveSizeAndState(
            desiredHeight.coerceAtLeast(suggestedMinimumHeight),
            heightMeasureSpec, 0
        )
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Each ACTION_DOWN resets the state: IDLE inside the window, SKIP outside. SKIP returns false,
     * so the rest of that gesture is not delivered here. In IDLE the event goes to all three
     * handlers, and any of them may claim the gesture by changing touchState, after which only
     * that one receives events.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchState = TouchState.IDLE
            if (!cropRect.contains(event.x, event.y)) {
                touchState = TouchState.SKIP
            }
        }
        when (touchState) {
            TouchState.ANIMATOR -> {}
            TouchState.IDLE -> {
                // Cancelling also ends the animator, so an attached animationListener commits the
                // crop from the matrix at that moment.
                if (matrixAnimator != null && matrixAnimator!!.isStarted) {
                    matrixAnimator!!.cancel()
                }
                resizer!!.handleTouch(event)
                translateDetector!!.onTouchEvent(event)
                gestureDetector!!.onTouchEvent(event)
            }
            TouchState.RESIZE -> resizer!!.handleTouch(event)
            TouchState.SCALE -> gestureDetector!!.onTouchEvent(event)
            TouchState.TRANSLATE -> translateDetector!!.onTouchEvent(event)
            TouchState.SKIP -> return false
        }
        return true
    }

    /**
     * Only right and bottom change, so imageBounds stays anchored at (0,0). The view is refitted
     * at once, which resets crop and pan.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        if (bitmap == null) {
            imageBounds.right = 0f
            imageBounds.bottom = 0f
        } else {
            imageBounds.right = bitmap.width.toFloat()
            imageBounds.bottom = bitmap.height.toFloat()
        }
        updateOverlayMatrix()
        invalidate()
    }

    fun setOnCropAreaChangeListener(listener: CropAreaListener?) {
        cropAreaListener = listener
    }

    /**
     * Sets the fit area and resets the image and window to fit inside it.
     */
    fun setOverlayAlignBounds(bounds: RectF?) {
        overlayRect.set(bounds)
        updateOverlayMatrix()
        invalidate()
    }

    /**
     * Read only by notifyCropArea, so it takes effect at the next report.
     */
    fun setSaveMatrix(matrix: Matrix?) {
        saveMatrix = matrix
    }

    /**
     * Pans the image with drags that start while no other handler owns the gesture, then snaps so
     * the window lies over the bitmap.
     */
    inner class TranslateGestureHandler : TouchDragTracker.DragListener {
        /**
         * Claims the gesture only from IDLE, so a resize or pinch already in progress blocks
         * panning.
         */
        override fun canStartDrag(): Boolean {
            if (touchState != TouchState.IDLE) {
                return false
            }
            touchState = TouchState.TRANSLATE
            if (matrixAnimator != null && matrixAnimator!!.isStarted) {
                matrixAnimator!!.cancel()
            }
            return true
        }

        override fun onDragMove(dx: Float, dy: Float) {
            // postTranslate works in view pixels, matching the drag deltas; the window itself does
            // not move.
            imageMatrix.postTranslate(dx, dy)
            invalidate()
        }

        override fun onDragEnd() {
            // fitCropRect animates the image back inside, and the crop is committed when that
            // animation ends.
            fitCropRect(cropRect, true)
            touchState = TouchState.IDLE
        }
    }

    inner class ScaleGestureHandler : GestureListener {
        override fun onDown(event: MotionEvent, touchX: Float, touchY: Float) {}
        override fun onStart() {
            // Stops an earlier fit animation so the pinch starts from the matrix shown now.
            if (matrixAnimator != null && matrixAnimator!!.isStarted) {
                matrixAnimator!!.cancel()
            }
        }

        // MultiTouchGestureDetector reports a pinch step through onRotate and a fling through
        // onScale.
        override fun onRotate(
            event: MotionEvent, scaleFactor: Float, focusX: Float, focusY: Float
        ) {
            // Caps each step so touchRadius, mapped through the matrix, does not grow past the
            // window's shorter side. Example: mapped radius 100, window 300x200 and factor 3 give
            // 300 > 200, so the factor becomes 2.
            touchState = TouchState.SCALE
            val mappedRadius = imageMatrix.mapRadius(touchRadius.toFloat())
            val maxSize = cropRect.width().coerceAtMost(cropRect.height())
            var scale = scaleFactor
            if (scale * mappedRadius > maxSize) {
                scale = maxSize / mappedRadius
            }
            imageMatrix.postScale(scale, scale, focusX, focusY)
            invalidate()
            // Reports the crop while pinching; setting cropDirty makes the commit after the fit at
            // onEnd go through.
            if (cropAreaListener != null) {
                cropDirty = true
                imageMatrix.invert(inverseMatrix)
                inverseMatrix.mapRect(imageCropRect, cropRect)
                notifyCropArea()
            }
        }

        override fun onScale(
            event: MotionEvent, rotationDelta: Float, focusX: Float, focusY: Float, scaleFactor: Float
        ) {
        }

        override fun onEnd() {
            fitCropRect(cropRect, true)
            // SKIP instead of IDLE, so the other handlers ignore the rest of the events until the
            // next ACTION_DOWN.
            touchState = TouchState.SKIP
        }
    }

    /**
     * Drags the window's edges. ACTION_DOWN records which edges lie within minTouchSize of the
     * touch. Each move applies the finger travel since touchDownPoint in one of three modes: a
     * single ratio-locked edge, a ratio-locked corner, or free. The image is then moved or
     * enlarged so the window stays over the bitmap, and release zooms the window to fill
     * overlayRect.
     */
    inner class CropResizer : Any() {
        /**
         * Bit set of EDGE_ flags grabbed at ACTION_DOWN; cleared on release.
         */
        private var edgeFlags = 0
        /**
         * The window before the current move, compared afterwards to find which edges moved.
         */
        private val cropSnapshot = RectF()
        private val touchDownPoint = PointF()
        /**
         * True inside the open band edge ± minTouchSize. Example: edge 200 with minTouchSize 100
         * accepts touches strictly between 100 and 300.
         */
        private fun isNearEdge(touch: Float, edge: Float): Boolean {
            val padding = minTouchSize.toFloat()
            return touch > edge - padding && touch < edge + padding
        }

        /**
         * The outer touchRadius in view pixels at the current zoom, rounded to nearest but never
         * below minTouchSize; the window may not shrink below it.
         */
        private val touchRadius: Int
            get() = Math.max(
                (imageMatrix.mapRadius(this@CropEditorView.touchRadius.toFloat()) + 0.5f).toInt(),
                minTouchSize
            )

        /**
         * Given a side length and a negative radius, returns how far that side may shrink: length
         * plus radius, or 0 if the side is already at or below the radius. Example: side 300 and
         * radius -100 give 200; side 80 gives -20, whose sign differs, so 0. A negative length
         * with a positive radius gives the mirrored negative limit.
         */
        private fun clampSize(edge: Float, radius: Float): Float {
            val minSize = radius + edge
            return if (edge * minSize < 0) 0f else minSize
        }

        /**
         * Returns false when ACTION_DOWN hits no edge or the gesture is not a resize; otherwise it
         * consumes the event.
         */
        fun handleTouch(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val touchX = event.x
                val touchY = event.y
                val padding = 0f
                // A horizontal band counts only within the window's vertical extent and the other
                // way round; a corner is grabbed when both match. Left wins over right, and top
                // over bottom, when the window is narrower than two bands.
                if (touchY > croppedSize.top - padding && touchY < croppedSize.bottom + padding) {
                    if (isNearEdge(touchX, croppedSize.left)) {
                        edgeFlags = edgeFlags or EDGE_LEFT
                    } else if (isNearEdge(touchX, croppedSize.right)) {
                        edgeFlags = edgeFlags or EDGE_RIGHT
                    }
                }
                if (touchX > croppedSize.left - padding && touchX < croppedSize.right + padding) {
                    if (isNearEdge(touchY, croppedSize.top)) {
                        edgeFlags = edgeFlags or EDGE_TOP
                    } else if (isNearEdge(touchY, croppedSize.bottom)) {
                        edgeFlags = edgeFlags or EDGE_BOTTOM
                    }
                }
                if (edgeFlags == 0) {
                    return false
                }
                // Claiming RESIZE here stops onTouchEvent from passing later events to the drag
                // and pinch detectors.
                touchState = TouchState.RESIZE
                touchDownPoint[event.x] = event.y
            } else {
                if (touchState != TouchState.RESIZE) {
                    return false
                }
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        if (event.actionIndex != 0) return false
                        var moveApplied = true
                        // Set for every handled move, even one whose change ends up clamped to
                        // nothing.
                        cropDirty = true
                        var xOffset: Float
                        var yOffset: Float
                        var delta: Float
                        // touchDownPoint is moved by lastOffset at the end of each move, so these
                        // offsets are the finger travel that has not yet been applied.
                        xOffset = event.x - touchDownPoint.x
                        yOffset = event.y - touchDownPoint.y
                        cropSnapshot.set(croppedSize)
                        if (ratioX != 0 && ratioY != 0) {
                            val count = Integer.bitCount(edgeFlags)
                            if (count == 1) {
                                // resize at edge, scale by aspect ratio
                                val radius = touchRadius
                                val rect = imageRect
                                lastOffset[xOffset] = yOffset
                                tempCropRect.set(croppedSize)

                                if (edgeFlags != EDGE_LEFT && edgeFlags != EDGE_RIGHT) {
                                    // top or bottom edge: the width follows the height
                                    if (edgeFlags == EDGE_TOP) {
                                        // Flipping the sign makes positive mean growth for the top
                                        // edge as well. delta is the room to grow toward imageRect
                                        // or, when shrinking, how much height may be lost before
                                        // reaching the radius.
                                        yOffset *= -1f
                                        delta = if (yOffset > 0) croppedSize.top - rect.top else clampSize(
                                            croppedSize.bottom - croppedSize.top, -radius.toFloat()
                                        )
                                    } else {
                                        delta = if (yOffset > 0) rect.bottom - croppedSize.bottom else clampSize(
                                            croppedSize.bottom - croppedSize.top, -radius.toFloat()
                                        )
                                    }
                                    // Room for the width to grow on each side; when shrinking,
                                    // half of the width that may be lost, shared equally.
                                    var leftDelta: Float
                                    var rightDelta: Float
                                    if (yOffset > 0) {
                                        leftDelta = croppedSize.left - rect.left
                                        rightDelta = rect.right - croppedSize.right
                                    } else {
                                        leftDelta = clampSize(
                                            croppedSize.right - croppedSize.left, -radius.toFloat()
                                        ) / 2f
                                        rightDelta = leftDelta
                                    }
                                    // The height step is capped both by its own room and by the
                                    // height whose ratio-matched width still fits the side room.
                                    // Example: ratio 4:3 with 80 of side room allows 80/4*3 = 60.
                                    val maxOffset =
                                        Math.min((leftDelta + rightDelta) / ratioX * ratioY, delta)
                                    if (Math.abs(yOffset) > maxOffset) {
                                        yOffset = (if (yOffset > 0) 1 else -1) * maxOffset
                                    }

                                    // split the width change between left and right
                                    val widthChange = Math.abs(yOffset) / ratioY * ratioX
                                    val halfChange = widthChange / 2f
                                    // An even split is preferred; if one side lacks room, that
                                    // side takes all of its room and the other side takes the
                                    // rest. Example: change 40 with left room 10 and right room
                                    // 100 gives left 10 and right 30.
                                    if (halfChange <= leftDelta && halfChange <= rightDelta) {
                                        leftDelta = halfChange
                                        rightDelta = leftDelta
                                    } else if (leftDelta < rightDelta) {
                                        rightDelta = widthChange - leftDelta
                                    } else {
                                        leftDelta = widthChange - rightDelta
                                    }
                                    // Growing pushes left outward (negative) and right outward;
                                    // shrinking pulls right in (negative) and left in (positive).
                                    if (yOffset < 0) {
                                        rightDelta *= -1f
                                    } else {
                                        leftDelta *= -1f
                                    }
                                    // Undo the earlier sign flip so the top edge moves in screen
                                    // direction.
                                    if (edgeFlags == EDGE_TOP) {
                                        yOffset *= -1f
                                        tempCropRect.top += yOffset
                                    } else {
                                        tempCropRect.bottom += yOffset
                                    }
                                    tempCropRect.left += leftDelta
                                    tempCropRect.right += rightDelta
                                    // The candidate is kept only if it still maps inside the
                                    // bitmap; otherwise the window stays as it was and moveApplied
                                    // blocks the report.
                                    imageMatrix.invert(inverseMatrix)
                                    inverseMatrix.mapRect(imageCropRect, tempCropRect)
                                    if (imageBounds.contains(imageCropRect)) {
                                        croppedSize.set(tempCropRect)
                                        lastOffset.y = yOffset
                                    } else {
                                        moveApplied = false
                                    }
                                } else {
                                    // left or right edge: the height follows the width
                                    if (edgeFlags == EDGE_LEFT) {
                                        // Same as the vertical case with the axes swapped; here an
                                        // offset of zero already counts as growth when the limit
                                        // is chosen.
                                        xOffset *= -1f
                                        delta = if (xOffset >= 0) croppedSize.left - rect.left else clampSize(
                                            croppedSize.right - croppedSize.left, -radius.toFloat()
                                        )
                                    } else {
                                        delta = if (xOffset >= 0) rect.right - croppedSize.right else clampSize(
                                            croppedSize.right - croppedSize.left, -radius.toFloat()
                                        )
                                    }
                                    var topDelta: Float
                                    var bottomDelta: Float
                                    if (xOffset > 0) {
                                        topDelta = croppedSize.top - rect.top
                                        bottomDelta = rect.bottom - croppedSize.bottom
                                    } else {
                                        topDelta = clampSize(
                                            croppedSize.bottom - croppedSize.top, -radius.toFloat()
                                        ) / 2f
                                        bottomDelta = topDelta
                                    }
                                    // Example: ratio 4:3 with 60 of vertical room allows 60/3*4 =
                                    // 80 of width.
                                    val maxOffset =
                                        Math.min((topDelta + bottomDelta) / ratioY * ratioX, delta)
                                    if (Math.abs(xOffset) > maxOffset) {
                                        xOffset = (if (xOffset > 0) 1 else -1) * maxOffset
                                    }

                                    // split the height change between top and bottom
                                    val heightChange = Math.abs(xOffset) / ratioX * ratioY
                                    val halfChange = heightChange / 2f
                                    // Same split rule as for the width above.
                                    if (halfChange <= topDelta && halfChange <= bottomDelta) {
                                        topDelta = halfChange
                                        bottomDelta = topDelta
                                    } else if (topDelta < bottomDelta) {
                                        bottomDelta = heightChange - topDelta
                                    } else {
                                        topDelta = heightChange - bottomDelta
                                    }
                                    // Growing pushes top up (negative) and bottom down; shrinking
                                    // moves both inward.
                                    if (xOffset < 0) {
                                        bottomDelta *= -1f
                                    } else {
                                        topDelta *= -1f
                                    }
                                    if (edgeFlags == EDGE_LEFT) {
                                        xOffset *= -1f
                                        tempCropRect.left += xOffset
                                    } else {
                                        tempCropRect.right += xOffset
                                    }
                                    tempCropRect.top += topDelta
                                    tempCropRect.bottom += bottomDelta
                                    imageMatrix.invert(inverseMatrix)
                                    inverseMatrix.mapRect(imageCropRect, tempCropRect)
                                    if (imageBounds.contains(imageCropRect)) {
                                        croppedSize.set(tempCropRect)
                                        lastOffset.x = xOffset
                                    } else {
                                        moveApplied = false
                                    }
                                }
                            } else {
                                // vertical and horizontal resize
                                tempCropRect.set(croppedSize)
                                val radius = touchRadius
                                val rect = imageRect
                                lastOffset[xOffset] = yOffset

                                // flip offset sign: for top and left
                                if (edgeFlags and EDGE_TOP != 0) {
                                    yOffset *= -1f
                                }
                                if (edgeFlags and EDGE_LEFT != 0) {
                                    xOffset *= -1f
                                }

                                // project the offset onto the normalized aspect ratio vector
                                val length = Math.sqrt(
                                    (ratioX * ratioX).toDouble() + ratioY * ratioY
                                ).toFloat()
                                val xBasis = ratioX / length
                                val yBasis = ratioY / length
                                // Example: ratio 4:3 gives length 5 and basis (0.8, 0.6); a drag
                                // of (10, 0) gives dot 8 and offsets (6.4, 4.8), still 4:3.
                                val dot = yOffset * yBasis + xOffset * xBasis
                                xOffset = xBasis * dot
                                yOffset = dot * yBasis

                                // limit the movement to the space left in each direction
                                var xMax: Float
                                if (xOffset > 0) {
                                    xMax = if (edgeFlags and EDGE_LEFT != 0) {
                                        croppedSize.left - rect.left
                                    } else {
                                        rect.right - croppedSize.right
                                    }
                                } else {
                                    xMax = clampSize(croppedSize.right - croppedSize.left, -radius.toFloat())
                                }
                                var yMax: Float
                                if (yOffset > 0) {
                                    yMax = if (edgeFlags and EDGE_TOP != 0) {
                                        croppedSize.top - rect.top
                                    } else {
                                        rect.bottom - croppedSize.bottom
                                    }
                                } else {
                                    yMax =
                                        clampSize(croppedSize.bottom - croppedSize.top, -radius.toFloat())
                                }
                                // Clamping one axis rescales the other by the ratio, keeping the
                                // corner on the diagonal; the y check runs second and may shrink
                                // both again.
                                if (Math.abs(xOffset) > xMax) {
                                    xOffset = (if (xOffset > 0) 1 else -1) * xMax
                                    yOffset = xOffset / ratioX * ratioY
                                }
                                if (Math.abs(yOffset) > yMax) {
                                    yOffset = (if (yOffset > 0) 1 else -1) * yMax
                                    xOffset = yOffset / ratioY * ratioX
                                }
                                // Restore screen direction for top and left, then move only the
                                // grabbed edges.
                                if (edgeFlags and EDGE_TOP != 0) {
                                    yOffset *= -1f
                                    tempCropRect.top += yOffset
                                } else if (edgeFlags and EDGE_BOTTOM != 0) {
                                    tempCropRect.bottom += yOffset
                                }
                                if (edgeFlags and EDGE_LEFT != 0) {
                                    xOffset *= -1f
                                    tempCropRect.left += xOffset
                                } else if (edgeFlags and EDGE_RIGHT != 0) {
                                    tempCropRect.right += xOffset
                                }
                                imageMatrix.invert(inverseMatrix)
                                inverseMatrix.mapRect(imageCropRect, tempCropRect)
                                if (imageBounds.contains(imageCropRect)) {
                                    croppedSize.set(tempCropRect)
                                    lastOffset.x = xOffset
                                    lastOffset.y = yOffset
                                } else {
                                    moveApplied = false
                                }
                            }
                            // Report only when the candidate window was accepted.
                            if (cropAreaListener != null && moveApplied) {
                                notifyCropArea()
                            }
                        } else {
                            // free resize
                            lastOffset[xOffset] = yOffset
                            // displayRect is the bitmap's current on-screen extent; no edge may
                            // pass it or imageRect.
                            imageMatrix.mapRect(displayRect, imageBounds)
                            val rect = imageRect
                            val radius = touchRadius
                            // Left edge: xOffset is held between the distance to imageRect.left,
                            // which is negative and allows growth, and the shrink allowance from
                            // clampSize, and it is then kept from crossing displayRect.left.
                            if (edgeFlags and EDGE_LEFT != 0) {
                                delta = rect.left - croppedSize.left
                                val clamped = clampSize(
                                    croppedSize.right - croppedSize.left, -radius.toFloat()
                                )
                                if (xOffset < delta) {
                                    xOffset = delta
                                } else if (xOffset > clamped) {
                                    xOffset = clamped
                                }
                                if (croppedSize.left + xOffset < displayRect.left) {
                                    xOffset = displayRect.left - croppedSize.left
                                }
                                croppedSize.left += xOffset
                            } else if (edgeFlags and EDGE_RIGHT != 0) {
                                // Right edge, mirrored: clampSize gets the negative width and a
                                // positive radius, so clamp is the most negative shift allowed.
                                // Example: width 300 and radius 100 give -200.
                                delta = rect.right - croppedSize.right
                                if (xOffset > delta) {
                                    xOffset = delta
                                } else {
                                    val clamp = clampSize(
                                        croppedSize.left - croppedSize.right, radius.toFloat()
                                    )
                                    if (xOffset < clamp) xOffset = clamp
                                }
                                if (croppedSize.right + xOffset > displayRect.right) {
                                    xOffset = displayRect.right - croppedSize.right
                                }
                                croppedSize.right += xOffset
                            }
                            // Top and bottom follow the same rules vertically; a corner moves one
                            // horizontal edge and one vertical edge.
                            if (edgeFlags and EDGE_TOP != 0) {
                                delta = rect.top - croppedSize.top
                                val clamped = clampSize(
                                    croppedSize.bottom - croppedSize.top, -radius.toFloat()
                                )
                                if (yOffset < delta) {
                                    yOffset = delta
                                } else if (yOffset > clamped) {
                                    yOffset = clamped
                                }
                                if (croppedSize.top + yOffset < displayRect.top) {
                                    yOffset = displayRect.top - croppedSize.top
                                }
                                croppedSize.top += yOffset
                            } else if (edgeFlags and EDGE_BOTTOM != 0) {
                                delta = rect.bottom - croppedSize.bottom
                                if (yOffset > delta) {
                                    yOffset = delta
                                } else {
                                    val clamp = clampSize(
                                        croppedSize.top - croppedSize.bottom, radius.toFloat()
                                    )
                                    if (yOffset < clamp) yOffset = clamp
                                }
                                if (croppedSize.bottom + yOffset > displayRect.bottom) {
                                    yOffset = displayRect.bottom - croppedSize.bottom
                                }
                                croppedSize.bottom += yOffset
                            }

                            // widen the display bounds to whole pixels if the crop area sticks out
                            if (!displayRect.contains(croppedSize)) {
                                // roundOut grows displayRect outward to whole pixels, so a window
                                // that sticks out by a float fraction still passes the next check.
                                displayRect.roundOut(roundedDisplayRect)
                                displayRect.set(roundedDisplayRect)
                            }
                            // If the window still does not fit, nothing is reported and the state
                            // is only logged.
                            if (displayRect.contains(croppedSize)) {
                                if (cropAreaListener != null) {
                                    imageMatrix.invert(inverseMatrix)
                                    inverseMatrix.mapRect(imageCropRect, croppedSize)
                                    notifyCropArea()
                                }
                            } else {
                                Logger.logDebug(
                                    TAG, "mDisplayRect = "
                                            + displayRect.toShortString()
                                            + ", mCropArea = "
                                            + croppedSize.toShortString()
                                )
                            }
                        }

                        // Move touchDownPoint by lastOffset so the next move is measured from this
                        // point.
                        touchDownPoint.x += lastOffset.x
                        touchDownPoint.y += lastOffset.y

                        // make sure the crop area did not overflow the image area
                        var overflowEdges = 0
                        // Record which edges this move changed by comparing with the snapshot.
                        if (cropSnapshot.left != croppedSize.left) overflowEdges = overflowEdges or EDGE_LEFT
                        if (cropSnapshot.right != croppedSize.right) overflowEdges =
                            overflowEdges or EDGE_RIGHT
                        if (cropSnapshot.top != croppedSize.top) overflowEdges =
                            overflowEdges or EDGE_TOP
                        if (cropSnapshot.bottom != croppedSize.bottom) overflowEdges =
                            overflowEdges or EDGE_BOTTOM
                        val matrix = imageMatrix
                        val bounds = imageBounds
                        matrix.invert(inverseMatrix)
                        inverseMatrix.mapRect(imageCropRect, croppedSize)
                        // If the window now reaches outside the bitmap, either enlarge the image
                        // or shift it.
                        if (!bounds.contains(imageCropRect)) {
                            // scale the image up around the edge that did not move
                            val posFlags = overflowEdges and (EDGE_TOP or EDGE_BOTTOM)
                            // The image is scaled only when, on each axis, an edge moved on that
                            // axis or the window is at least as large as the bitmap; otherwise
                            // control falls through to the shift.
                            if (posFlags != 0 || bounds.width() <= imageCropRect.width()) {
                                val negFlags = overflowEdges and (EDGE_LEFT or EDGE_RIGHT)
                                if (negFlags != 0 || bounds.height() <= imageCropRect.height()) {
                                    // computeScale returns at least 1. The pivot on each axis is
                                    // the bitmap-space edge opposite the moved one, or the centre
                                    // when no edge or both edges on that axis moved. Returning
                                    // here skips the shift below.
                                    val scale = computeScale(bounds, imageCropRect)
                                    val horizontalEdges = Integer.bitCount(negFlags)
                                    val verticalEdges = Integer.bitCount(posFlags)
                                    var px: Float
                                    var py: Float

                                    // use scaled immovable edge: top, bottom, or center
                                    px = if (horizontalEdges == 1) {
                                        if (negFlags == EDGE_LEFT) {
                                            imageCropRect.right
                                        } else {
                                            imageCropRect.left
                                        }
                                    } else {
                                        imageCropRect.centerX()
                                    }
                                    py = if (verticalEdges == 1) {
                                        if (posFlags == EDGE_TOP) {
                                            imageCropRect.bottom
                                        } else {
                                            imageCropRect.top
                                        }
                                    } else {
                                        imageCropRect.centerY()
                                    }
                                    matrix.preScale(scale, scale, px, py)
                                    invalidate()
                                    return true
                                }
                            }

                            // just offset to not overflow (could be both dimensions)
                            computeOffset(bounds, imageCropRect, lastOffset)
                            matrix.preTranslate(lastOffset.x, lastOffset.y)
                        }
                        invalidate()
                    }

                    // Release ends the resize: SKIP blocks the rest of this gesture, and a changed
                    // window is zoomed to fill overlayRect by animateCrop.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        edgeFlags = 0
                        touchState = TouchState.SKIP
                        if (cropDirty) {
                            animateCrop(null, false)
                        }
                    }
                    else -> if (event.actionMasked == MotionEvent.ACTION_POINTER_UP && event.actionIndex == 0) {
                        edgeFlags = 0
                        touchState = TouchState.SKIP
                        if (cropDirty) {
                            animateCrop(null, false)
                        }
                    }
                }
            }
            return true
        }
    }

    /**
     * Records which handler owns the current gesture; onTouchEvent resets it on every ACTION_DOWN.
     */
    private enum class TouchState {
        IDLE,  // all detectors receive touch events
        RESIZE,  // resizer tracks touch events
        SCALE,  // gestureDetector tracks touch events
        TRANSLATE,  // translateDetector tracks touch events
        ANIMATOR,  // events are consumed without handling
        SKIP // events ignored until a new gesture begins
    }

    /**
     * Kotlin runs property initializers in declaration order, so this and the listeners below are
     * set after the init block, which does not use them.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * Commits the crop each time matrixAnimator ends, including after cancel, which also calls
     * onAnimationEnd.
     */
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            commitCropRect()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * Copies each frame's interpolated matrix into imageMatrix and redraws.
     */
    private val matrixUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        imageMatrix.set(matrixAnimator!!.animatedValue as Matrix)
        invalidate()
    }

    /**
     * Does the same for the window, so cropRect moves in step with the image during animateCrop.
     */
    private val rectUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        cropRect.set(cropRectAnimator!!.animatedValue as RectF)
        invalidate()
    }

    /**
     * The edge bits are spaced four bits apart, so every combination is distinct and
     * Integer.bitCount gives the number of grabbed edges.
     */
    companion object {
        private const val TAG = "CropEditorView"
        private const val EDGE_LEFT = 1
        private const val EDGE_TOP = 1 shl 4
        private const val EDGE_RIGHT = 1 shl 8
        private const val EDGE_BOTTOM = 1 shl 12
    }
}
