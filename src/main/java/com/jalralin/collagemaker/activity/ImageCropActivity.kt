/*
 * Lets the user crop a photo, then returns the crop rectangle, mirror flag and rotation to the
 * caller. onCreate decodes the file at FILE_PATH on an IO coroutine, optionally runs a
 * FilterProperty over it, and waits until the CropEditorView has been laid out. On the main thread
 * it then installs touch handling, replays the saved rotation and mirror, and restores the saved
 * normalized crop rectangle. Last, it forces the crop to the KEY_WIDTH:KEY_HEIGHT aspect. The
 * button handlers read the editor's state back, and onDestroy cancels the loading job.
 */
package com.jalralin.collagemaker.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.jalralin.collagemaker.photoproc.crop.CropEditorView
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.FilterProperty
import unnamed.ImageFilterApplyer
import unnamed.Logger
import unnamed.MinSpanResetTask
import unnamed.MultiTouchGestureDetector
import unnamed.TouchDragTracker

import videostory.template.animatedstorymaker.R

class ImageCropActivity : BaseActivity(), CropEditorView.CropAreaListener, View.OnClickListener {
    private var guideView: View? = null
    /**
     * Set only when FILE_PATH is present; onDestroy cancels it so the layout-polling loop and the
     * UI updates stop with the activity.
     */
    private var loadJob: Job? = null

    /**
     * While the first-run guide is visible, Back only hides it; a second Back, or Back with no
     * guide, finishes normally.
     */
    override fun onBackPressed() {
        guideView?.let {
            if (it.isShown) {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
                return
            }
        }

        super.onBackPressed()
    }

    override fun getPageName() = "ImageCropPager"

    /**
     * Each branch compares the clicked view against a fresh findViewById lookup of the four
     * buttons registered at the end of onCreate.
     */
    override fun onClick(view: View) {
        when (view) {
            findViewById<AppCompatImageView>(R.id.dd) -> {
                // The extras use the same KEY_RECT, KEY_MIRROR and KEY_DEGREE names that onCreate
                // reads, so a returned result can be passed back in to reopen the same crop.
                val intent = Intent().apply {
                    putExtra("KEY_RECT", findViewById<CropEditorView>(R.id.gb).cropRectF)
                    putExtra("KEY_MIRROR", findViewById<CropEditorView>(R.id.gb).mirror)
                    putExtra("KEY_DEGREE", findViewById<CropEditorView>(R.id.gb).adjustDegree)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            findViewById<AppCompatImageView>(R.id.dm) -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            findViewById<TextView>(R.id.eo) -> {
                // The current degree and matrix are snapshotted before rotate(90) and cleared
                // afterwards, the same sequence onCreate uses to replay KEY_DEGREE.
                findViewById<CropEditorView>(R.id.gb).run {
                    startDegree = currentDegree
                    startMatrix = Matrix(imageMatrix)
                    invalidate()
                    rotate(90)
                    startDegree = 0
                    startMatrix = null
                    invalidate()
                }
            }
            findViewById<TextView>(R.id.e2) -> {
                findViewById<CropEditorView>(R.id.gb).flip(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs a page view under the "PV" event, with the page name in the "Content" parameter.
        val event = "PV_PhotoCropPage"
        Logger.d("FbAnalyticsUtils", "PV/$event")
        if (!TextUtils.isEmpty(event)) {
            val analytics = FirebaseAnalytics.getInstance(this)
            val params = Bundle()
            params.putString("Content", event)
            analytics.logEvent("PV", params)
        }

        setContentView(R.layout.a5)

        findViewById<CropEditorView>(R.id.gb).setOnCropAreaChangeListener(this)

        val path = intent.getStringExtra("FILE_PATH")
        // Target aspect as width and height; the default of 0 leaves the crop free and only ends
        // running animations.
        val bitmapWidth = intent.getIntExtra("KEY_WIDTH", 0)
        val bitmapHeight = intent.getIntExtra("KEY_HEIGHT", 0)
        val cropRect = intent.getParcelableExtra<RectF>("KEY_RECT")

        val filterProperty = intent.getSerializableExtra("KEY_FILTER_PROPERTY") as? FilterProperty

        if (path != null) {
            // If the second decode after an OutOfMemoryError also runs out of memory, the error
            // propagates out of the coroutine.
            loadJob = GlobalScope.launch(Dispatchers.IO) {
                var srcImage: Bitmap? = null
                try {
                    srcImage = BitmapFactory.decodeFile(path)
                } catch (e: OutOfMemoryError) {
                    System.gc()
                    delay(50)
                    srcImage = BitmapFactory.decodeFile(path)
                }
                // Polls every 50 ms until the editor has a width, because the mapping below into
                // view coordinates needs a laid-out view; delay also lets cancellation stop the
                // loop.
                while (findViewById<CropEditorView>(R.id.gb).width <= 0) {
                    delay(50)
                }

                if (srcImage != null) filterProperty?.let {
                    val appliedImage = srcImage
                    srcImage = ImageFilterApplyer(this@ImageCropActivity).run {
                        // A failed decode leaves srcImage null, and then no filter property is
                        // applied.
                        setSourceBitmap(appliedImage!!)
                        applyProperty(it)
                        resultBitmap
                    }
                }

                // All editor changes happen on the main thread, in this order: bitmap, touch
                // setup, rotation, mirror, saved crop, aspect.
                withContext(Dispatchers.Main) {
                    findViewById<CropEditorView>(R.id.gb).setBitmap(srcImage)

                    // set up touch handling for the freshly loaded bitmap
                    findViewById<CropEditorView>(R.id.gb).run {
                        // The crop starts as the whole image on screen: imageBounds mapped through
                        // the current imageMatrix. That matrix is also kept as originalMatrix.
                        imageMatrix.mapRect(this.cropRect, imageBounds)
                        originalMatrix.set(imageMatrix)
                        translateDetector = TouchDragTracker(TranslateGestureHandler())
                        val listener = ScaleGestureHandler()
                        val controller = MultiTouchGestureDetector(context)
                        Thread(MinSpanResetTask(controller, 2)).start()
                        controller.listener = listener
                        gestureDetector = controller
                        resizer = CropResizer()
                        imageRect.set(overlayRect)
                        imageRect.inset(-0f, -0f)
                        invalidate()
                    }

                    // The degree is read here because the matrix below also needs it to undo the
                    // rotation on the saved rectangle.
                    val degree = intent.getIntExtra("KEY_DEGREE", 0)
                    if (degree != 0) {
                        findViewById<CropEditorView>(R.id.gb).run {
                            startDegree = currentDegree
                            startMatrix = Matrix(imageMatrix)
                            invalidate()
                            rotate(degree)
                            startDegree = 0
                            startMatrix = null
                            invalidate()
                        }
                    }

                    val mirror = intent.getBooleanExtra("KEY_MIRROR", false)
                    if (mirror) {
                        findViewById<CropEditorView>(R.id.gb).flip(false)
                    }

                    findViewById<CropEditorView>(R.id.gb).run {
                        // Inside run, cropRect is still the onCreate local from KEY_RECT, which
                        // shadows the editor property; the editor's rectangle is always written
                        // this.cropRect.
                        var myCropRect = cropRect
                        if (!imageBounds.isEmpty) {
                            if (myCropRect == null) {
                                // A missing KEY_RECT means the whole image in normalized 0..1
                                // units.
                                myCropRect = RectF(0f, 0f, 1f, 1f)
                            }

                            // Undoes the rotation and mirror about the unit centre, because the
                            // saved rectangle is in rotated space. For example, at 90 degrees the
                            // rectangle (0,0,0.5,1) becomes (0,0.5,1,1); on a 400x300 image that
                            // gives (0,150,400,300). mapRect changes the KEY_RECT object in place.
                            val matrix = Matrix()
                            matrix.postRotate(degree.toFloat(), 0.5f, 0.5f)
                            if (mirror) {
                                matrix.postScale(-1f, 1f, 0.5f, 0.5f)
                            }
                            matrix.invert(matrix)
                            matrix.mapRect(myCropRect)

                            val cw = imageBounds.width()
                            val ch = imageBounds.height()
                            val cropLeft = myCropRect.left * cw
                            val cropTop = myCropRect.top * ch

                            val modifiedCropRect =
                                RectF(cropLeft, cropTop, cropLeft + myCropRect.width() * cw, cropTop + myCropRect.height() * ch)
                            imageCropRect = modifiedCropRect
                            imageMatrix.mapRect(this.cropRect, imageCropRect)

                            // The ratios are taken from the crop's on-screen size in whole pixels,
                            // and a zero side stops the restore before the overlay fit.
                            ratioX = this.cropRect.width().toInt()
                            ratioY = this.cropRect.height().toInt()

                            if (ratioY == 0 || ratioX == 0) {
                                return@run
                            }

                            // After reset, matrix equals overlayMatrix, which scales the crop to
                            // fit centred in overlayRect. Because the same transform is added to
                            // imageMatrix, image and crop zoom together.
                            matrix.reset()

                            overlayMatrix.setRectToRect(this.cropRect, overlayRect, Matrix.ScaleToFit.CENTER)
                            matrix.postConcat(overlayMatrix)

                            imageMatrix.postConcat(overlayMatrix)

                            matrix.mapRect(this.cropRect)

                            imageMatrix.mapRect(displayRect, imageBounds)

                            // This activity registered itself at setup, and its onCropAreaChanged
                            // does nothing.
                            cropAreaListener?.let {
                                notifyCropArea()
                            }

                            invalidate()
                        }
                    }

                    findViewById<CropEditorView>(R.id.gb).run {
                        // Runs when no width was requested or the requested ratio differs from the
                        // restored one. Running crop and matrix animations are ended first so they
                        // cannot later overwrite the values set here.
                        if (bitmapWidth == 0 || bitmapHeight == -1 || bitmapWidth * 1.0 / bitmapHeight != ratioX * 1.0 / ratioY) {
                            val animator = cropRectAnimator
                            if (animator != null && animator.isStarted) {
                                animator.end()
                            }
                            val mtxAnimator = matrixAnimator
                            if (mtxAnimator != null && mtxAnimator.isStarted) {
                                mtxAnimator.end()
                            }
                            val animatorSet = cropAnimatorSet
                            if (animatorSet != null && animatorSet.isStarted) {
                                animatorSet.end()
                            }

                            // With a zero width or height the ratios become zero and nothing
                            // further changes.
                            this.ratioX = bitmapWidth
                            this.ratioY = bitmapHeight

                            if (ratioY == 0 || ratioX == 0) {
                                return@run
                            }

                            val aspect = this.cropRect.width() / this.cropRect.height()
                            val targetAspect = bitmapWidth.toFloat() / bitmapHeight

                            // The MIN_NORMAL tolerance means only exactly equal aspects skip the
                            // correction.
                            if (Math.abs(aspect - targetAspect) > java.lang.Float.MIN_NORMAL) {
                                val newRect = RectF(this.cropRect)

                                // The crop is grown on its short side around its centre. For
                                // example, a 200x100 crop (aspect 2) with a 1:1 target gets hDelta
                                // = (200/1 - 100)/2 = 50 and becomes 200x200.
                                if (aspect > targetAspect) {
                                    val hDelta = (newRect.width() / targetAspect - newRect.height()) / 2f
                                    newRect.top -= hDelta
                                    newRect.bottom += hDelta
                                } else {
                                    val wDelta = (newRect.height() * targetAspect - newRect.width()) / 2f
                                    newRect.left -= wDelta
                                    newRect.right += wDelta
                                }

                                // A grown rectangle that leaves overlayRect is shrunk about its
                                // centre by the reciprocal of computeScale.
                                if (!overlayRect.contains(newRect)) {
                                    val scale = computeScale(overlayRect, newRect)

                                    val overlayTransform = Matrix()
                                    overlayTransform.postScale(1.0f / scale, 1.0f / scale, newRect.centerX(), newRect.centerY())
                                    overlayTransform.mapRect(newRect)
                                }

                                val targetCropRect = newRect
                                val lastImageMatrix = Matrix(imageMatrix)
                                val newImageMatrix = Matrix(imageMatrix)

                                // imageCropRect becomes the target crop in bitmap coordinates, so
                                // the image matrix can be rebuilt around it.
                                imageMatrix.invert(inverseMatrix)
                                inverseMatrix.mapRect(imageCropRect, targetCropRect)

                                val scale = computeScale(imageBounds, imageCropRect)
                                // The scale and the offset are pre-applied in bitmap space: the
                                // image is scaled about the crop centre, then shifted by the
                                // offset computed from the scaled bounds.
                                newImageMatrix.preScale(scale, scale, imageCropRect.centerX(), imageCropRect.centerY())

                                overlayMatrix.setScale(scale, scale, imageCropRect.centerX(), imageCropRect.centerY())
                                overlayMatrix.mapRect(tempDisplayRectF, imageBounds)
                                computeOffset(tempDisplayRectF, imageCropRect, lastOffset)
                                newImageMatrix.preTranslate(lastOffset.x, lastOffset.y)

                                // As in the restore step, the target crop is fitted centred into
                                // overlayRect, and the same fit is appended to the image matrix.
                                overlayMatrix.setRectToRect(targetCropRect, overlayRect, Matrix.ScaleToFit.CENTER)
                                newImageMatrix.postConcat(overlayMatrix)
                                overlayMatrix.mapRect(targetCropRect)

                                // The crop and the image matrix are replaced together, then
                                // fitCropRect is called on the new rectangle.
                                cropDirty = true
                                this.cropRect.set(targetCropRect)
                                imageMatrix.set(newImageMatrix)

                                fitCropRect(this.cropRect, false)
                            }
                        }
                    }
                }
            }
        }

        // The buttons are registered after the load has only been launched, so they respond before
        // the bitmap arrives.
        findViewById<AppCompatImageView>(R.id.dd).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.dm).setOnClickListener(this)
        findViewById<TextView>(R.id.eo).setOnClickListener(this)
        findViewById<TextView>(R.id.e2).setOnClickListener(this)

        getSharedPreferences("story", Context.MODE_PRIVATE).let {
            // The flag is cleared as soon as the guide is inflated, so the guide appears only on
            // the first visit, whether or not it is dismissed.
            if (it.getBoolean("EnableCropGuide", true)) {
                getSharedPreferences("story", Context.MODE_PRIVATE).edit()
                    .putBoolean("EnableCropGuide", false).apply()

                // The guide can be hidden by tapping it or by Back, through onBackPressed.
                guideView = findViewById<ViewStub>(R.id.wk).inflate()?.apply {
                    setOnClickListener {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCropAreaChanged(rectF: RectF) {
    }

    override fun onDestroy() {
        // Cancelling here ends the width-polling loop and stops the main-thread updates from
        // running against a destroyed activity.
        loadJob?.cancel()
        loadJob = null
        super.onDestroy()
    }
}
