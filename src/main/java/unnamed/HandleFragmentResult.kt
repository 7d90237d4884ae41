/*
 * Runs on an IO coroutine tied to the activity's lifecycle and walks each image asset of the
 * activity's template, turning a newly staged source path into the path the asset renders from.
 * The template's default path and any file with a video track are used as they are. A still image
 * is reused from a cache file keyed by md5 and size, copied into the cache, or decoded at reduced
 * size, rotated by its EXIF angle and saved through the view model. Afterwards, on the main
 * thread, it notifies the activity, shows the auto-mode tip once, schedules a replay and passes
 * the assets to the editor and the action manager.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.EditActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import org.renrerix.asset.LottieTemplateImageAsset
import org.renrerix.suit.LottieTemplate
import unnamed.ImageUtils.calculateInSampleSize
import unnamed.ImageUtils.decodeUri
import unnamed.ImageUtils.decodeUriWithRetry
import videostory.template.animatedstorymaker.R

// Prepares the picked media for every image asset of the template, then refreshes the UI on the main thread
fun handleFragmentResult(activity: EditActivity) = activity.lifecycleScope.launch(Dispatchers.IO) {
    val packetActivity = activity
    val editViewModel = activity.viewModel
    val lottieTemplate: LottieTemplate = packetActivity.lottieTemplate
    val recommendFilter: FilterProperty = packetActivity.recommendFilter
    val context = AppUtils.getAppContext()
    // The empty child name makes this the Pictures directory itself. mkdirs also returns false
    // when the directory already exists, so the log alone does not mean it is missing, and the
    // loop carries on either way.
    val outputFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "")
    if (!outputFile.mkdirs()) {
        Logger.logError("AppUtils", "Directory not created")
    }

    // Sampling below is sized against twice this canvas size in each dimension.
    val canvasSize = lottieTemplate.scalingSize()
    val mySharedPreferences = context.getSharedPreferences("story", Context.MODE_PRIVATE)
    // Defaults to true when the preference was never written. When on, most branches apply the
    // recommended filter; when off, they apply a new FilterProperty.
    val autoMode = mySharedPreferences.getBoolean("FilterAutoMode", true)
    for (asset in lottieTemplate.imageAssets()) {
        val tempPath = asset.getExtData<String?>("orgTempPath")
        // orgTempPath is cleared before any check, so it is emptied even for assets skipped just
        // below.
        asset.orgTempPath = ""

        // skip assets without a new, existing source path
        if (tempPath.isNullOrEmpty() || asset.orgPath == tempPath || !FileUtils.exists(tempPath)) {
            continue
        }

        // The staged path is recorded before any branch runs. A later call with the same staged
        // path therefore hits the orgPath check above and is skipped, even if decoding fails
        // further down.
        asset.orgPath = tempPath
        val defaultAssetPath = asset.defaultAssetPath()
        // Picking the template's own image reverts the asset to its default. Its filter is reset
        // only when it is not already original.
        if (defaultAssetPath == tempPath) {
            editViewModel.resetAssetIfPathChanged(asset, tempPath)
            asset.setAssetPath(tempPath)
            if(!asset.filterProperty.isOriginal){
                packetActivity.updateAssetFilter(FilterProperty(), asset)
            }
            continue
        }

        val mediaAssetSource = MediaAssetSource(File(tempPath))
        // A file with at least one video track is used in place, with no caching, sampling or
        // rotation.
        if (!mediaAssetSource.getTracksOfType(AVMediaType.AVMediaTypeVideo).isEmpty()) {
            editViewModel.resetAssetIfPathChanged(asset, tempPath)
            asset.setAssetPath(tempPath)
            if (autoMode) {
                // The filter is reapplied only when the left filter name differs, so an asset that
                // already carries the recommended filter is left alone.
                if (asset.filterProperty.leftFilterName != recommendFilter.leftFilterName) {

                    packetActivity.updateAssetFilter(recommendFilter.clone(), asset)
                }
            } else {
                packetActivity.updateAssetFilter(FilterProperty(), asset)
            }
            continue
        }

        var md5 = md5(tempPath)

        // 获取文件md5 失败
        md5 = if (TextUtils.isEmpty(md5)) {
            val analyticsContext = AppUtils.getAppContext()
            if (analyticsContext != null) {
                Logger.logError("FbAnalyticsUtils", "Error/获取MD5失败")
                if (!TextUtils.isEmpty("获取MD5失败")) {
                    val bundle = Bundle()
                    bundle.putString("Content", "获取MD5失败")
                    FirebaseAnalytics.getInstance(analyticsContext).logEvent("Error", bundle)
                }
            }
            "" + System.currentTimeMillis()
        } else {
            "" + md5 + "-" + File(tempPath).length()
        }

        //缓存路径获取
        val resultFile = File(outputFile, md5)

        // A zero-length file counts as absent, so an empty cache write is processed again instead
        // of being reused.
        if (resultFile.exists() && resultFile.length() > 0) {
            // 如果取过了直接取本地
            editViewModel.resetAssetIfPathChanged(asset, tempPath)
            asset.setAssetPath(resultFile.absolutePath)
            if (autoMode) {
                if (asset.filterProperty.leftFilterName != recommendFilter.leftFilterName) {

                    packetActivity.updateAssetFilter(recommendFilter.clone(), asset)
                }
            } else {
                packetActivity.updateAssetFilter(FilterProperty(), asset)
            }
            continue
        }
        val uri: Uri? = tempPath.toUri()

        val options = BitmapFactory.Options()
        // This bounds-only pass fills outWidth and outHeight without decoding pixels.
        options.inJustDecodeBounds = true

        decodeUri(AppUtils.getAppContext(), uri, options)

        val height = options.outHeight

        val width = options.outWidth // 选中图片的宽高

        // The target is double the canvas size; a 1080x1920 canvas gives 2160x3840 here.
        options.inSampleSize = calculateInSampleSize(

                canvasSize.width * 2, canvasSize.height * 2, width, height
        )
        // Only the 90, 180 and 270 orientations map to a rotation. Mirrored orientations, missing
        // tags and read errors all give 0.
        val degree = try {
            val exif = ExifInterface(tempPath)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            var degree = 0
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
            degree
        } catch (tr: Throwable) {
            Logger.logException("ImageUtils", "get image exit degree occur exception", tr)
            0
        }
        // When no sampling and no rotation are needed, the file is copied byte for byte. If the
        // copy fails, the asset points at the original path and its filter is left unchanged.
        if (options.inSampleSize == 1) {// 不压缩
            if (degree == 0) {

                if (FileUtils.copyFile(File(tempPath), resultFile)) {  //复制源文件到指定目录
                    editViewModel.resetAssetIfPathChanged(asset, resultFile.absolutePath)
                    asset.setAssetPath(resultFile.absolutePath)
                    if (autoMode) {
                        if (asset.filterProperty.leftFilterName != recommendFilter.leftFilterName) {

                           packetActivity.updateAssetFilter(recommendFilter.clone(), asset)

                        }
                    } else {
                        packetActivity.updateAssetFilter(FilterProperty(), asset)
                    }

                } else {   // 复制失败

                    editViewModel.resetAssetIfPathChanged(asset, tempPath)

                    asset.setAssetPath(tempPath)
                    Logger.logError("EditViewModel", "copy file failed")
                }
            } else {

                // Rotation needs pixels even at full size, so this branch decodes the whole image.
                // If decoding or rotation yields null, this asset gets no new path and nothing is
                // logged here.
                options.inJustDecodeBounds = false

                val bitmap: Bitmap? = decodeUriWithRetry(AppUtils.getAppContext(), uri, options, 1)

                if (bitmap != null) {

                    val resultBitmap = bitmap.rotateBitmap(degree) //使用求取的图片旋转角度，旋转图片
                    if (resultBitmap != null) {
                        editViewModel.saveAssetBitmap(packetActivity,resultFile, resultBitmap, asset, autoMode, recommendFilter)
                    }
                }
            }
        } else {

            options.inJustDecodeBounds = false
            var bitmap: Bitmap? = decodeUriWithRetry(AppUtils.getAppContext(), uri, options, 1)

            if (degree != 0) {

                // rotateBitmap is called on a possibly null bitmap, and the result is checked for
                // null just after.
                bitmap = bitmap.rotateBitmap(degree)
            }
            if (bitmap != null) {

                editViewModel.saveAssetBitmap(packetActivity,resultFile, bitmap, asset, autoMode, recommendFilter)
            } else {
                Logger.logError("EditViewModel", "createBitmap failed")
            }
        }
    }
    // View work runs on the main thread only after every asset has been handled.
    withContext(Dispatchers.Main) {
        val editActivity = packetActivity
        editActivity.onAssetsPrepared()
        val appContext = AppUtils.getAppContext()
        // Falls back to the application's own context when AppUtils returns none.
        val personalSharedPreferences: SharedPreferences = if (appContext == null) {
            MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
        } else {
            appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
        }
        // the auto mode tip is shown only once
        if (personalSharedPreferences.getBoolean("EnableShowAutoMode", true)) {
            val smoothView = LayoutInflater.from(editActivity).inflate(R.layout.cp, null)
            editActivity.floatingView = smoothView
            smoothView?.let {
                // addView requires a view with no parent, so any existing parent is detached
                // first.
                if (it.parent is ViewGroup) {
                    (it.parent as ViewGroup).removeView(it)

                }
                // The width is 80% of the screen and -2 is WRAP_CONTENT. Constraint id 0 is the
                // parent, which centres the tip horizontally below R.id.sf.
                val param = ConstraintLayout.LayoutParams((AppUtils.getScreenWidth() * 0.8f).toInt(), -2)
                param.startToStart = 0
                param.endToEnd = 0

                param.topToBottom = R.id.sf
                param.topMargin = AppUtils.getDimensionPixelSize2(R.dimen.ps)
                editActivity.findViewById<ConstraintLayout>(R.id.qr).addView(it, param)

                it.setOnClickListener(AutoModeClickListener(it,editActivity))

                it.findViewById<TextView>(R.id.e7)
                        .setOnClickListener(RemoveAssetClickListener(it,editActivity))

                // This runs on the activity's lifecycle scope, so it is cancelled with the
                // activity.
                editActivity.lifecycleScope.launch {
                    AutoModeTask(it,editActivity).run()
                }
            }

            // The flag is cleared as soon as the tip is shown, so later calls skip this block.
            personalSharedPreferences.edit().putBoolean("EnableShowAutoMode", false).apply()
        }
        val player = editActivity.player
        // The replay is wrapped in a PlayerTask, with Long.MAX_VALUE passed as the second
        // argument.
        player.runTask(PlayerTask(player, 0L, Runnable { editActivity.rePlay() }), 9223372036854775807L)
        val lottieTemplate1 = editActivity.lottieTemplate
        // 构建 assets for ui
        var assets : MutableList<LottieTemplateImageAsset>? = lottieTemplate1.imageAssets()
        // The asset editor is optional, while the action manager always gets the assets. Undo and
        // redo are refreshed only after both hold the new list.
        if(assets != null){
                val assetEditor : AssetMenuController? = editActivity.assetEditor
                assetEditor?.setAssets(assets)
                editActivity.actionManager.setAssets(assets)
                editActivity.refreshUndoRedo()
            }
    }
}
