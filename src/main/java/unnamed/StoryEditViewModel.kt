/*
 * Drives the story editor. It turns canvas touches into moves, turns and scaling of the edited
 * layer, copies the edited Lottie template into the autosave records and saves them with a cover
 * image, and reports on save, as analytics events, which parts the user changed. Gesture results
 * and save progress reach the screen through updateUiLiveData, as UiEvent codes stateUpdate,
 * stateBusy and stateDone. The gesture handlers share scratch rectangles and two snap trackers
 * across events, so a drag or turn keeps its snap state from one event to the next. refreshStory
 * needs repository, which the init coroutine assigns.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import com.jalralin.collagemaker.MyApplication
import com.jalralin.collagemaker.activity.EditActivity
import com.jalralin.collagemaker.room.StoryDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.renrerix.asset.LottieLayerModel
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateImageAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import org.renrerix.suit.LottieTemplate
import java.io.File
import java.io.FileOutputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt
import videostory.template.animatedstorymaker.R

/**
 * Acts as both listeners of its own MultiTouchGestureDetector. Drag deltas arrive in onDown, pinch
 * factors in onRotate and finger-angle changes in onScale(MultiTouchScaleDetector). Each handler
 * that acts works on editingLayer and returns at once while playing is true.
 */
class StoryEditViewModel(app: Application) : AndroidViewModel(app), GestureListener,
    MultiTouchScaleDetector.ScaleListener {

    /**
     * Created on first use and carries UiEvent codes to the screen. Handlers set value on the
     * caller's thread, so they must run on the main thread. The save coroutine in refreshStory
     * uses postValue from its background thread instead.
     */
    val updateUiLiveData by lazy { MutableLiveData<UiEvent>() }
    /**
     * The detector gets this view model as both its gesture and its scale listener. A separate
     * thread is started with a MinSpanResetTask built from the same detector and 2.
     */
    private val touchListener: TouchListener =
        MultiTouchGestureDetector(AppUtils.appContext).also {
            Thread(MinSpanResetTask(it, 2)).start()
            it.setGestureListener(this)
            it.scaleListener = this
        }
    /**
     * Holds the rotation snap state (lockRotation, canRotate, rotationOffset) that onScale carries
     * across the events of one turn.
     */
    private val rotateTracker = RotationSnapper()
    /**
     * While this is false, onDown ignores every drag.
     */
    var isTouchValid = true
    /**
     * Holds the center and edge snap flags and the summed offsets that onDown keeps between the
     * events of one drag.
     */
    private val translationTracker = TrackSettings()
    /**
     * The canvas rectangle that onDown snaps box centers and edges against. It is only read here,
     * so its value must come from whoever holds this view model.
     */
    val inBoundsRectF = RectF()
    /**
     * The canvas area in pixels into which convertPercentPoint2CanvasPoint maps a layer's percent
     * box points. Like inBoundsRectF, it is only read here.
     */
    val outCanvasRectF = Rect()
    /**
     * Scratch bounds of the edited layer's box, reused by onDown and onScale so that no rectangle
     * is allocated per event. onScale also hands this same object out inside a UiEvent, so a
     * receiver that keeps it sees later changes.
     */
    private val tmpBound = RectF()
    /**
     * UiEvent type codes. stateUpdate is posted after a gesture changes a layer. stateBusy marks
     * the start of a save. stateDone marks the end of refreshStory, whether or not anything was
     * saved.
     */
    val stateUpdate = 1
    val stateBusy = 2
    val stateDone = 3
    @JvmField
    val templateLiveData = MutableLiveData<LayerInfo>()
    @JvmField
    val selectedLayerLiveData = MutableLiveData<LottieLayer>()
    @JvmField
    val progressLiveData = MutableLiveData<Int>()
    @JvmField
    val playStateLiveData = MutableLiveData<Player.PlayerState>()
    val trackListLiveData = MutableLiveData<TrackListInfo>()
    /**
     * Font animations read by recordSaveEvents. Entries whose preComId matches an enabled text
     * layer are reported by title and name, and each entry adds one SaveFeature_Text_Animation
     * event.
     */
    val textAnimations = arrayListOf<FontAnimEvent>()
    val animationLayerLiveData = MutableLiveData<LottieLayer>()
    /** The text panel's time tab: where its scrolling put the story, and a text chosen elsewhere. */
    val trackLiveData = MutableLiveData<PlayTimeState>()
    val layerChangeLiveData = MutableLiveData<LottieLayer?>()
    /**
     * refreshStory syncs FontManager's text entities into the autosave only while this equals 120.
     */
    var frameRate = 120
    val templateIds = arrayListOf("Template_Technology_D9", "Template_Technology_D11")

    /**
     * Assigned inside the init coroutine. refreshStory reads it when saving, and reading a
     * lateinit property before its assignment throws UninitializedPropertyAccessException.
     */
    lateinit var repository: EditDatabase
    var player: Player? = null
    /**
     * The layer that every gesture handler moves, scales or turns. While it is null, gestures
     * change nothing.
     */
    var editingLayer: LottieLayer? = null
    /**
     * When this is set, onDown also ignores drags while the player is playing.
     */
    var previewImage = false
    /**
     * While true, drags, pinches and turns are all ignored.
     */
    var playing = false
    var lastLayer: LottieLayer? = null
    var state: Int = 0

    /**
     * What a tap on the canvas does now: 120 selects texts (the default), 121 and 122 are the text
     * panel's time and other tabs, 110 and 111 pick a text's or the background's colour. Also read
     * as templateType and selectedTab.
     */
    @JvmField
    var editMode = 120
    var templateType: Int
        get() = editMode
        set(value) {
            editMode = value
        }
    var selectedTab: Int
        get() = editMode
        set(value) {
            editMode = value
        }

    /** The layer being edited, the one selected by the last touch, and how far its box is off the canvas bottom. */
    @JvmField
    var currentLayer: LottieLayer? = null
    @JvmField
    var lastSelectedLayer: LottieLayer? = null
    @JvmField
    val layerBottomOffset = MutableLiveData<Int>()

    /** The canvas's touches: drags, pinches and turns of editingLayer. */
    fun onTouchEvent(event: MotionEvent): Boolean = touchListener.onTouchEvent(event)

    /**
     * Opens the story database and keeps an EditDatabase over it. It then unpacks the bundled
     * none.zip into the font-animation directory on the IO dispatcher. Any exception there is
     * printed and dropped, so a failed copy leaves the editor running without the unpacked folder.
     */
    init {
        viewModelScope.launch {
            val db = StoryDataBase.companion.getDatabase(AppUtils.appContext)
            repository = EditDatabase(db)
            // Moving to IO keeps the asset copy and the unzip off the main thread that
            // viewModelScope starts on.
            withContext(Dispatchers.IO) {
                val context = AppUtils.appContext
                try {
                    context.assets.open("none.zip").use { ins ->
                    val path = DownloadPaths.getFontAnimDir()
                    val fileFolder = File(path)
                    // mkdir creates only the last folder in the path, so the parent of the
                    // font-animation directory must already exist. The None folder is then created
                    // inside it.
                    if (!fileFolder.exists()) {
                        fileFolder.mkdir()
                    }
                    val path2 = DownloadPaths.getFontAnimDir() + File.separator + "None"
                    val fileFolder2 = File(path2)
                    if (!fileFolder2.exists()) {
                        fileFolder2.mkdir()
                    }
                    val zipFolder = DownloadPaths.getFontAnimDir() + File.separator + "None" + File.separator + "none.zip"
                    val zipFile = File(zipFolder)
                    // The copy runs when the zip is missing or has zero bytes, for example after
                    // an earlier copy was cut off. An existing non-empty zip is left alone and is
                    // not unzipped again.
                    if (!zipFile.exists() || zipFile.length() == 0L) {
                        FileOutputStream(zipFile).use { fileOutputStream ->
                        val buffer = ByteArray(1024)
                        var len: Int
                        while ((ins.read(buffer).also { len = it }) != -1) {
                            fileOutputStream.write(buffer, 0, len)
                        }
                        fileOutputStream.flush()
                        ins.close()
                        fileOutputStream.close()
                        }
                        //解压
                        val targetFolder = "${zipFile.parent}${File.separator}none"
                        val target = File(targetFolder)
                        if (!target.exists()) {
                            target.mkdir()
                        }
                        AppUtils3.unzip(zipFile, target)
                    }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A message for updateUiLiveData. type is one of stateUpdate, stateBusy or stateDone, and
     * params carries extras; onScale uses it to send true and the current box bounds.
     */
    class UiEvent(val type: Int, vararg val params: Any?)

    companion object {

        /**
         * Reports, as analytics events, which parts of the template the user changed before
         * saving. It compares the player and the template with AppState.templateState and with
         * snapshot values kept in each asset's ext data, under keys such as font, color, size and
         * crop. Most checks only set a flag per asset, and one event is logged per flag after the
         * loop. Nothing at all is logged when templateState is null.
         */
        fun recordSaveEvents(
            viewModel: StoryEditViewModel,
            activity: EditActivity?,
            player: Player,
            template: LottieTemplate,
            orgFilterProperty: FilterProperty
        ) {
            val reporter = SaveEventReporter(activity)
            val tplState = AppState.templateState ?: return

            //背景
            if (tplState.selectedIndex != player.selectedIndex) {
                AnalyticsLogger.logSelectContent(reporter.context, "SaveFeature_Edit", "SaveFeature_Edit_BG")
            }

            var textDurationAdjusted = false
            // For each present layer, a text layer with a positive preComId logs AddText plus any
            // matching enabled animations. A layer with preComId -1 logs PresetAnimation only when
            // enabled, while every layer with a positive preComId logs PresetAnimation whatever
            // its enable flag.
            for (asset in template.presentLayers()) {
                //预设文本动画
                if (asset.preComId() > 0 && asset.layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Edit",
                        "SaveFeature_Edit_AddText"
                    )
                    viewModel.textAnimations.forEach {
                        if (it.preComId == asset.preComId()) {
                            if (asset.isEnable) {
                                AnalyticsLogger.logSelectContent(
                                    reporter.context,
                                    "SaveMaterial_Animation",
                                    "SaveMaterial_Animation_" + it.title + "_" + it.name
                                )
                            }
                        }
                    }
                }
                if (asset.preComId() <= 0) {
                    //入出场动画
                    if (asset.isEnable && asset.preComId() == -1L) {
                        AnalyticsLogger.logSelectContent(
                            reporter.context,
                            "SaveMaterial_Animation",
                            "SaveMaterial_PresetAnimation"
                        )
                    }
                } else {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveMaterial_Animation",
                        "SaveMaterial_PresetAnimation"
                    )
                }
                for (anim in asset.textAssets()) {
                    // text inframe
                    if (anim.inFrameNs() == anim.getExtData("inFrameNs")) {
                        // text outframe
                        if (anim.outFrameNs() != anim.getExtData("outFrameNs")) {
                            textDurationAdjusted = true
                        }
                    } else {
                        textDurationAdjusted = true
                    }
                    anim.fid().contains((0x2710).toString())
                }
            }
            //文字
            viewModel.textAnimations.forEach {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Animation"
                )
            }
            if (textDurationAdjusted) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Duration"
                )
            }

            //音乐
            val audioManager = template.audioAssetManager()
            // Non-external audio assets are skipped. The first external one decides every music
            // event below, and the break at the end of the loop body stops any further tracks.
            for (audioAsset in audioManager.assets()) {
                if (!AppUtils3.isExternal(audioAsset))
                    continue
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_Music"
                )
                if (audioAsset.cutTimeRange() != null) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Music",
                        "SaveFeature_Music_Crop"
                    )
                }
                if (audioAsset.isFadeIn()) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Music",
                        "SaveFeature_Music_FadeIn"
                    )
                }
                if (audioAsset.isFadeOut()) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Music",
                        "SaveFeature_Music_FadeOut"
                    )
                }
                if (tplState.isLocked) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Music",
                        "SaveFeature_Music_Copy"
                    )
                }
                // The video sound counts as off only when its volume is exactly 0. Any other
                // value, such as 0.01, logs VideoSoundsOn.
                if (audioManager.videoSoundVolume() == 0F) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Music",
                        "SaveFeature_Music_VideoSoundsOff"
                    )
                } else {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Music",
                        "SaveFeature_Music_VideoSoundsOn"
                    )
                }
                // A track with no stored name is logged with an empty suffix.
                AnalyticsLogger.logSelectContent(
                    reporter.context, "SaveMaterial_Music",
                    "SaveMaterial_Music_" + (audioAsset.getExtData("name") as String? ?: "")
                )
                // only the first external track is reported
                break
            }

            // Filter auto mode comes from the story preferences, read through the activity when
            // one is given and through the application context otherwise. It defaults to true when
            // never stored.
            val sharedPreferences = activity?.getSharedPreferences("story", Context.MODE_PRIVATE)
                ?: MyApplication.appContext.getSharedPreferences("story", Context.MODE_PRIVATE)
            val isAutoFilter = sharedPreferences.getBoolean("FilterAutoMode", true)
            var applyFilter = false
            var replaceAsset = false
            var cropImage = false
            var flipImage = false
            var rotateImage = false
            var cropVideo = false
            var rotateVideo = false
            var trimVideo = false
            var videoSpeed = false

            // Every image asset logs SaveType_Grid, so four assets give four events. Per-asset
            // findings below only raise flags, and each flag is logged once after the loop,
            // however many assets set it.
            template.imageAssets().forEach {
                AnalyticsLogger.logSelectContent(reporter.context, "SaveType", "SaveType_Grid")
                if (!it.isReplacedDefaultAsset()) {
                    // An image asset that still holds its default skips the per-asset checks
                    // below. SaveType_Grid has already been logged for that asset.
                    return@forEach
                }
                val curFilterProperty = AppUtils3.getFilterProperty(it)
                // In auto mode, a filter counts as chosen when it differs from orgFilterProperty.
                // Otherwise it counts when it is not both identity and original. A chosen filter
                // is logged by its left filter name.
                if (isAutoFilter) {
                    if (curFilterProperty == orgFilterProperty) {
                        AnalyticsLogger.logSelectContent(
                            reporter.context,
                            "SaveMaterial_Filter",
                            "SaveMaterial_PresetFilter"
                        )
                    } else {
                        AnalyticsLogger.logSelectContent(
                            reporter.context,
                            "SaveMaterial_Filter",
                            "SaveMaterial_Filter_" + curFilterProperty.leftFilterName
                        )
                        applyFilter = true
                    }
                } else {
                    if (curFilterProperty.isIdentity() && curFilterProperty.isOriginal()) {
                        AnalyticsLogger.logSelectContent(
                            reporter.context,
                            "SaveMaterial_Filter",
                            "SaveMaterial_PresetFilter"
                        )
                    } else {
                        AnalyticsLogger.logSelectContent(
                            reporter.context,
                            "SaveMaterial_Filter",
                            "SaveMaterial_Filter_" + curFilterProperty.leftFilterName
                        )
                        applyFilter = true
                    }
                }
                val isImage = it.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Image
                if (it.isReplacedDefaultAsset()) {
                    if (isImage) {
                        AnalyticsLogger.logSelectContent(reporter.context, "SaveType", "SaveType_Photo")
                    } else {
                        AnalyticsLogger.logSelectContent(reporter.context, "SaveType", "SaveType_Video")
                    }
                    replaceAsset = true
                } else {
                    AnalyticsLogger.logSelectContent(reporter.context, "SaveType", "SaveType_Sample")
                }
                // The crop counts as changed when an output crop exists and is not almost equal to
                // the crop kept in ext data. A null output crop never counts.
                val outputCropRect = it.outputCropRect()
                if (outputCropRect != null && !AppUtils3.rectsAlmostEqual(
                        outputCropRect,
                        it.getExtData("crop") as RectF?
                    )
                ) {
                    if (isImage) {
                        cropImage = true
                    } else {
                        cropVideo = true
                    }
                }
                // Any flip counts as a photo flip, for images and videos alike. A nonzero rotation
                // is split into photo or video by asset type.
                it.outputOrientation()?.run {
                    if (isFlipped) {
                        flipImage = true
                    }
                    if (rotationDegrees != 0) {
                        if (isImage) {
                            rotateImage = true
                        } else {
                            rotateVideo = true
                        }
                    }
                }
                if (!trimVideo) {
                    it.cutTimeRange()?.let { range ->
                        if (range.start >= 0 && range.end() < it.durationTimeNs() / 1000) {
                            trimVideo = true
                        }
                    }
                }
                // Any speed other than exactly 1 marks the video speed as changed.
                if (it.speed() != 1F) {
                    videoSpeed = true
                }
            }

            if (applyFilter) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_Filter"
                )
                // The two filter-scope events depend on the isPlaying and isMuted flags of the
                // template state, not on the assets.
                if (tplState.isPlaying) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Filter",
                        "SaveFeature_Filter_ApplyOne"
                    )
                }
                if (tplState.isMuted) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveFeature_Filter",
                        "SaveFeature_Filter_ApplyAll"
                    )
                }
            }

            if (replaceAsset) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_Replace"
                )
            }

            if (cropImage) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_PhotoCrop"
                )
            }

            if (flipImage) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_PhotoFlip"
                )
            }

            if (rotateImage) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_PhotoRotate"
                )
            }

            if (cropVideo) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_VideoCrop"
                )
            }

            if (rotateVideo) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_VideoRotate"
                )
            }

            if (trimVideo) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_VideoTrim"
                )
            }

            if (videoSpeed) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_VideoSpeed"
                )
            }

            if (isAutoFilter) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Filter",
                    "SaveFeature_Filter_Auto"
                )
            }

            var regularColor = false
            var textSame = true
            var fontChanged = false
            var sizeChanged = false
            var capsChanged = false
            var boldChanged = false
            var italicChanged = false
            var boxColorChanged = false
            var transparencyChanged = false
            var filletChanged = false
            var colorChanged = false
            var otherTextColorChange = false

            // Compares every text asset with its ext data snapshot. A change in any one asset sets
            // the matching flag for the whole save. The font is logged per asset: by name when
            // changed, and as preset otherwise.
            template.textAssets().forEach {
                // 文本修改
                if (it.presentText() != it.text())
                    textSame = false
                // 字体更换
                if (it.fontName() != it.getExtData("font")) {
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveMaterial_Font",
                        "SaveMaterial_Font_" + it.fontName()
                    )
                    fontChanged = true
                } else
                    AnalyticsLogger.logSelectContent(
                        reporter.context,
                        "SaveMaterial_Font",
                        "SaveMaterial_PresetFont"
                    )
                // 字体颜色
                val actualTextColor = it.textColor()
                val textColorData = it.getExtData<Any?>("color")
                // A missing or non-Int stored colour counts as a change, so an asset without that
                // snapshot always leads to SaveFeature_Text_Color.
                if (textColorData !is Int || actualTextColor != textColorData) {
                    colorChanged = true
                }
                // 字体大小
                if (it.fontSize() != it.getExtData("size")) {
                    sizeChanged = true
                }
                // 全大写
                if (it.isAllCaps() != it.getExtData("caps")) {
                    capsChanged = true
                }

                if (AppUtils3.isBold(it) != it.getExtData("bold")) {
                    boldChanged = true
                }

                if (AppUtils3.isItalic(it) != it.getExtData("italic")) {
                    italicChanged = true
                }
                // 背景颜色
                val actualBgColor = ColorUtils.setAlphaComponent(it.backgroundColor(), 255)
                val bgColorData = it.getExtData<Any?>("bgColor")
                if (bgColorData !is Int || actualBgColor != bgColorData) {
                    boxColorChanged = true
                }
                // 背景透明度
                if (it.backgroundAlpha() != it.getExtData("bgAlpha")) {
                    transparencyChanged = true
                }
                // 背景圆角
                if (it.backgroundCorners() != it.getExtData("bgFillet")) {
                    filletChanged = true
                }

                if (AppUtils3.isCustomColor(it) || AppUtils3.isCustomBgColor(it)
                ) {
                    otherTextColorChange = true
                }

                // Kotlin binds && before ||. This therefore holds when neither the box colour flag
                // nor the transparency flag is set yet, or when the text colour flag is not set
                // yet. These flags accumulate over the earlier assets of the loop.
                if (!boxColorChanged && !transparencyChanged || !colorChanged) {
                    regularColor = true
                }

            }

            // Each text flag logs its own SaveFeature_Text event, and any of them also logs
            // SaveFeature_Edit_Text once.
            var textFeatureChanged = false
            if (!textSame) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Text"
                )
                textFeatureChanged = true
            }
            if (fontChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Font"
                )
                textFeatureChanged = true
            }
            if (sizeChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Size"
                )
                textFeatureChanged = true
            }
            if (colorChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Color"
                )
                textFeatureChanged = true
            }
            if (capsChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Caps"
                )
                textFeatureChanged = true
            }
            if (boldChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Bold"
                )
                textFeatureChanged = true
            }
            if (italicChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Italic"
                )
                textFeatureChanged = true
            }
            if (boxColorChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_BgColor"
                )
                textFeatureChanged = true
            }
            if (transparencyChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Transparency"
                )
                textFeatureChanged = true
            }
            if (filletChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Text",
                    "SaveFeature_Text_Fillet"
                )
                textFeatureChanged = true
            }
            if (textFeatureChanged) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Edit",
                    "SaveFeature_Edit_Text"
                )
            }

            // Colour picking is reported when any asset uses a custom text or background colour,
            // or when the template state says a text colour was picked.
            if (otherTextColorChange || tplState.isTextColorPicked) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Color",
                    "SaveFeature_Color_PickColor"
                )
            }
            // This is also logged whenever the background index was left unchanged.
            if (regularColor || tplState.selectedIndex == player.selectedIndex) {
                AnalyticsLogger.logSelectContent(
                    reporter.context,
                    "SaveFeature_Color",
                    "SaveFeature_Color_RegularColor"
                )
            }

            // The report ends with the template title, the number of image assets and the story
            // count from AppState.
            AnalyticsLogger.logSelectContent(
                reporter.context, "SaveMaterial_Template",
                "SaveMaterial_" + tplState.title
            )

            AnalyticsLogger.logSelectContent(
                reporter.context, "SaveCount_Template",
                "SaveCount_Template_" + template.imageAssets().size
            )
            AnalyticsLogger.logSelectContent(
                reporter.context, "SaveCount_Story",
                "SaveCount_Story_" + AppState.getStoryCount()
            )
        }
    }

    /**
     * Moves editingLayer by the drag delta x, y, snapping its box center and edges onto
     * inBoundsRectF. The event is ignored unless touch is valid, one finger is down, a layer is
     * being edited, nothing is playing, the touch point is not negative and the layer has some
     * non-blank text. The snap state lives in translationTracker between events, so a snapped axis
     * stays held until the drag pulls far enough away.
     */
    override fun onDown(event: MotionEvent, x: Float, y: Float) {
        if (!isTouchValid || event.pointerCount != 1 || editingLayer == null || playing) return
        if (previewImage && player?.state == Player.PlayerState.Playing)
            return
        // Touches left of or above the view's origin are ignored.
        if (event.x < 0 || event.y < 0)
            return

        val selectedLayer = editingLayer ?: return
        // 编辑文字后才可放置，没文字不能移动底图
        if (selectedLayer.textAssets().none { !TextUtils.isEmpty(it.presentText().trim()) })
            return

        val points = ArrayList<PointF>()
        // Layers with a positive preComId are measured by their precomp rectangle, and others by
        // their box points. Either way, the percent points are then mapped into outCanvasRectF.
        val boxPoints = if (selectedLayer.preComId() > 0) {
            selectedLayer.preComRectPoints()
        } else {
            selectedLayer.boxPoints()
        }
        // Only a four-point box is handled. Any other count skips the move and just posts
        // stateUpdate below.
        if (boxPoints.size == 4) {
            for (tmp in boxPoints) {
                points.add(PointF(selectedLayer.convertPercentPoint2CanvasPoint(tmp, outCanvasRectF)))
            }

            AppUtils3.setFromPoints(tmpBound, points)
            // A box with zero width or height ends the event without posting an update.
            if (tmpBound.width() == 0F || tmpBound.height() == 0F)
                return

            val lastTranslate = selectedLayer.translate()
            val lastX = lastTranslate.x
            val lastY = lastTranslate.y

            // This is set before any translate is applied, even when snapping then leaves the
            // layer where it was.
            FontManager.hasMove = true

            if (selectedLayer.textAssets()[0] != null) {
                val tracker = translationTracker
                val canvasRect = inBoundsRectF
                val boundsRect = tmpBound

                // tmpBound was measured before this move. The position the finger asks for is
                // therefore offset + x (or + y), which is what the threshold tests below use.
                val centerXOffset = boundsRect.centerX() - canvasRect.centerX()
                val centerYOffset = boundsRect.centerY() - canvasRect.centerY()

                // Holds the delta actually applied. An axis left at 0 keeps the layer still on
                // that axis.
                val resultPointF = PointF(0.0f, 0.0f)

                // snap to the canvas center first
                if (!tracker.alignCenterX) {
                    // Snaps when the center would land within centerThreshold of the canvas
                    // center. With centerXOffset 6 and x -4, the sum is 2; if 2 is under the
                    // threshold, the result is -6, which puts the two centers exactly level.
                    // alignRight here only marks that x follows the finger.
                    if (abs(centerXOffset + x) < tracker.centerThreshold) {
                        resultPointF.x = -centerXOffset
                        tracker.alignCenterX = true
                        tracker.offsetX = 0f
                        tracker.alignRight = false
                    } else {
                        tracker.alignRight = true
                    }
                } else {
                    // While x is held at the center, the finger's movement is summed in offsetX.
                    // The layer stays put until that sum passes alignThreshold, which frees x. The
                    // center lock itself is dropped once the would-be offset passes
                    // centerThreshold.
                    tracker.offsetX += x
                    if (abs(centerXOffset + x) > tracker.centerThreshold) {
                        tracker.alignCenterX = false
                    }
                    if (abs(tracker.offsetX) > tracker.alignThreshold) {
                        tracker.alignRight = true
                    }
                }

                // The y axis repeats the x logic, with offsetY, and with alignLeft as its
                // follow-the-finger flag.
                if (!tracker.alignCenterY) {
                    if (abs(centerYOffset + y) < tracker.centerThreshold) {
                        resultPointF.y = -centerYOffset
                        tracker.alignCenterY = true
                        tracker.offsetY = 0f
                        tracker.alignLeft = false
                    } else {
                        tracker.alignLeft = true
                    }
                } else {
                    tracker.offsetY += y
                    if (abs(centerYOffset + y) > tracker.centerThreshold) {
                        tracker.alignCenterY = false
                    }
                    if (abs(tracker.offsetY) > tracker.alignThreshold) {
                        tracker.alignLeft = true
                    }
                }

                // A free axis takes the raw delta. An axis that snapped during this event has its
                // flag cleared, so its snap value stays.
                if (tracker.alignRight) {
                    resultPointF.x = x
                }
                if (tracker.alignLeft) {
                    resultPointF.y = y
                }

                // then snap to the canvas edges on the axes not held at the center
                if (!tracker.alignCenterY || !tracker.alignCenterX) {
                    // On x, alignTop marks a snap to the left edge and alignEdge a snap to the
                    // right edge. On y, alignEnd marks the top and alignBottom the bottom. Each
                    // edge uses the same thresholds, with edgeOffsetX or edgeOffsetY summing the
                    // drag that breaks it free.
                    if (!tracker.alignCenterX) {
                        val leftOffset = boundsRect.left - canvasRect.left
                        if (!tracker.alignTop) {
                            if (abs(leftOffset + x) < tracker.centerThreshold) {
                                resultPointF.x = -leftOffset
                                tracker.alignTop = true
                                tracker.edgeOffsetX = 0f
                                tracker.edgeReleaseX = false
                            } else if (!tracker.alignEdge) {
                                tracker.edgeReleaseX = true
                            }
                        } else {
                            // While snapped to the left edge, the x delta is zeroed and summed, so
                            // small drags leave the box on the edge.
                            resultPointF.x = 0f
                            tracker.edgeOffsetX += x

                            if (abs(leftOffset + x) > tracker.centerThreshold) {
                                tracker.alignTop = false
                            }

                            if (abs(tracker.edgeOffsetX) > tracker.alignThreshold) {
                                tracker.edgeReleaseX = true
                            }
                        }

                        // The right edge is tried only when the box is not exactly as wide as the
                        // canvas, where both edges would match at once, and only while the left
                        // edge does not hold.
                        if (boundsRect.width() != canvasRect.width() && !tracker.alignTop) {
                            val rightOffset = boundsRect.right - canvasRect.right
                            if (!tracker.alignEdge) {
                                if (abs(rightOffset + x) < tracker.centerThreshold) {
                                    resultPointF.x = -rightOffset
                                    tracker.alignEdge = true
                                    tracker.edgeOffsetX = 0f
                                    tracker.edgeReleaseX = false
                                } else {
                                    tracker.edgeReleaseX = true
                                }
                            } else {
                                resultPointF.x = 0f
                                tracker.edgeOffsetX += x

                                if (abs(rightOffset + x) > tracker.centerThreshold) {
                                    tracker.alignEdge = false
                                }

                                if (abs(tracker.edgeOffsetX) > tracker.alignThreshold) {
                                    tracker.edgeReleaseX = true
                                }
                            }
                        }
                    }

                    if (!tracker.alignCenterY) {
                        val topOffset = boundsRect.top - canvasRect.top
                        if (!tracker.alignEnd) {
                            if (abs(topOffset + y) < tracker.centerThreshold) {
                                resultPointF.y = -topOffset
                                tracker.alignEnd = true
                                tracker.edgeOffsetY = 0f
                                tracker.edgeReleaseY = false
                            } else if (!tracker.alignBottom) {
                                tracker.edgeReleaseY = true
                            }
                        } else {
                            resultPointF.y = 0f
                            tracker.edgeOffsetY += y

                            if (abs(topOffset + y) > tracker.centerThreshold) {
                                tracker.alignEnd = false
                            }

                            if (abs(tracker.edgeOffsetY) > tracker.alignThreshold) {
                                tracker.edgeReleaseY = true
                            }
                        }

                        // The bottom is tried only when the box height differs from the canvas
                        // height and the top edge is not holding. The inner test of topSnapped
                        // repeats the outer one.
                        if (boundsRect.height() != canvasRect.height()) {
                            val topSnapped = tracker.alignEnd
                            if (!topSnapped) {
                                val bottomOffset = boundsRect.bottom - canvasRect.bottom
                                if (!tracker.alignBottom && !topSnapped) {
                                    if (abs(bottomOffset + y) < tracker.centerThreshold) {
                                        resultPointF.y = -bottomOffset
                                        tracker.alignBottom = true
                                        tracker.edgeOffsetY = 0f
                                        tracker.edgeReleaseY = false
                                    } else {
                                        tracker.edgeReleaseY = true
                                    }
                                } else {
                                    resultPointF.y = 0f
                                    tracker.edgeOffsetY += y

                                    if (abs(bottomOffset + y) > tracker.centerThreshold) {
                                        tracker.alignBottom = false
                                    }

                                    if (abs(tracker.edgeOffsetY) > tracker.alignThreshold) {
                                        tracker.edgeReleaseY = true
                                    }
                                }
                            }
                        }
                    }

                    // Once an edge is released, the axis follows the finger again, overriding the
                    // zero or snap value set above. This never happens on an axis held at the
                    // center.
                    if (tracker.edgeReleaseX && !tracker.alignCenterX) {
                        resultPointF.x = x
                    }
                    if (tracker.edgeReleaseY && !tracker.alignCenterY) {
                        resultPointF.y = y
                    }
                }

                // The delta is added to the translate read before the move, so each event moves
                // the layer relative to where it already was.
                selectedLayer.setTranslate(lastX + resultPointF.x, lastY + resultPointF.y)
                updateUiLiveData.value = UiEvent(stateUpdate)
            }
        }

        // Posted on each path that passes the bounds check, so a translated move is followed by a
        // second stateUpdate.
        updateUiLiveData.value = UiEvent(stateUpdate)
    }

    /**
     * Scales editingLayer by the pinch factor deltaScale and keeps the result between about 0.3
     * and 3. The percent maps 0.3 to 0 and 3 to 100: 1.0 × 1.1 = 1.1 gives round(0.8 × 100 / 2.7)
     * = 30. The event is dropped when the percent rounds below 0, as scale 0.28 does by giving -1,
     * or when the scale passes 3.
     */
    override fun onRotate(event: MotionEvent, deltaScale: Float, x: Float, y: Float) {
        if (playing) {
            return
        }

        editingLayer?.run {
            if (textAssets().none { !TextUtils.isEmpty(it.presentText().trim()) })
                return

            val scale = this.scale() * deltaScale

            val percent = ((scale - 0.3F) * 100 / (3F - 0.3F)).roundToInt()

            if (percent < 0 || scale > 3F)
                return
            setScale(scale)

            // After scaling, each text asset's background padding on all four sides is reset to
            // its padding factor times the current font size.
            assets().forEach { layerAsset ->
                if (layerAsset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                    val textAsset = layerAsset as LottieTemplateTextAsset
                    textAsset.apply {
                        val fontSize = fontSize()
                        setBackgroundLeftPadding(lPaddingFactorByFontSize() * fontSize)
                    }
                    textAsset.apply {
                        val fontSize = fontSize()
                        setBackgroundRightPadding(rPaddingFactorByFontSize() * fontSize)
                    }
                    textAsset.apply {
                        val fontSize = fontSize()
                        setBackgroundTopPadding(tPaddingFactorByFontSize() * fontSize)
                    }
                    textAsset.apply {
                        val fontSize = fontSize()
                        setBackgroundBottomPadding(bPaddingFactorByFontSize() * fontSize)
                    }
                }
            }

            updateUiLiveData.value = UiEvent(stateUpdate)

            // FontManager.scaleState receives the new scale once per text asset in the layer,
            // after stateUpdate has been posted.
            assets().forEach {
                if (it.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                    FontManager.scaleState.value = scale
                }
            }
        }
    }

    override fun onScale(event: MotionEvent, scale: Float, x: Float, y: Float, px: Float) {
    }

    override fun onEnd() {
    }

    override fun onStart() {
    }

    override fun onScaleBegin(scaleGestureDetector: MultiTouchScaleDetector): Boolean {
        return true
    }

    override fun onScaleEnd(scaleGestureDetector: MultiTouchScaleDetector) {
    }

    /**
     * Turns editingLayer by the change in angle between the two fingers, with snapping. The angle
     * of the current finger vector minus that of the previous one is converted to degrees and
     * negated: a vector going from (1, 0) to (0, 1) gives -90. Layers with only blank text are not
     * turned, and the event is always reported as handled.
     */
    override fun onScale(touchScaleDetector: MultiTouchScaleDetector): Boolean {
        if (playing) {
            return true
        }
        editingLayer?.run {
            if (textAssets().none { !TextUtils.isEmpty(it.presentText().trim()) })
                return true

            var rotateValue = -(((atan2(
                touchScaleDetector.currentDeltaY,
                touchScaleDetector.currentDeltaX
            ) - atan2(
                touchScaleDetector.prevDeltaY,
                touchScaleDetector.prevDeltaX
            )) * 180) / PI).toFloat()

            val rotateTracker = rotateTracker
            val rotation = this.rotation()
            // When free, a rotation near a snap angle within 5 degrees locks onto it, and -1 is
            // taken as no snap. This event's turn becomes snapAngle minus rotation, so at 87
            // degrees with snapAngle giving 90, the layer turns by 3.
            if (!rotateTracker.lockRotation) {
                val snapAngle = rotateTracker.snapAngle(rotation, 5f)
                if (snapAngle != -1) {
                    rotateTracker.lockRotation = true
                    rotateTracker.canRotate = false
                    rotateTracker.rotationOffset = 0.0f
                    rotateValue = snapAngle - rotation
                } else {
                    rotateTracker.canRotate = true
                }
            } else {
                // When locked, the wider 8-degree window keeps the lock, and the finger's turns
                // are summed in rotationOffset. The turn stays 0 until that sum passes 24 degrees.
                // Leaving the window unlocks and clears the sum but leaves canRotate unchanged, so
                // that event still applies no turn if canRotate was false.
                val snapAngle = rotateTracker.snapAngle(rotation, 8f)
                if (snapAngle == -1) {
                    rotateTracker.lockRotation = false
                    rotateTracker.rotationOffset = 0f
                } else {
                    rotateTracker.rotationOffset += rotateValue
                }

                if (abs(rotateTracker.rotationOffset) > 24f) {
                    rotateTracker.canRotate = true
                }

                if (!rotateTracker.canRotate) {
                    rotateValue = 0f
                }
            }
            // The remainder keeps the rotation within (-360, 360), and negative angles stay
            // negative.
            setRotate((rotation() + rotateValue) % 360)

            // A free turn posts a plain stateUpdate. A held one also sends true and the box
            // bounds, recomputed into tmpBound.
            if (rotateTracker.canRotate) {
                updateUiLiveData.value = UiEvent(stateUpdate)
            } else {
                val array = ArrayList<PointF>()
                if (this.boxPoints().size == 4) {
                    for (tmp in this.boxPoints()) {
                        array.add(PointF(convertPercentPoint2CanvasPoint(tmp, outCanvasRectF)))
                    }
                    AppUtils3.setFromPoints(tmpBound, array)
                    updateUiLiveData.value = UiEvent(stateUpdate, true, tmpBound)
                }
            }
        }

        return true
    }

    /**
     * Switches the preview between two layouts. With animatedVisible, the group is hidden and the
     * preview is scaled up from its bottom center. Otherwise the group is shown and the preview
     * returns to scale 1 with its saved margins. Width and height come from Int tags under R.id.kl
     * and R.id.kn. Any exception, such as one from a missing tag, is caught and printed.
     */
    fun animateGroupVisibility(
        animatedVisible: Boolean,
        layoutPreview: View,
        layoutGroup: Group?,
        isAnim: Boolean,
        rootView: View,
        doOnEnd: ((animation: Animator) -> Unit)? = null
    ) {
        if (layoutGroup == null)
            return
        try {
            if (animatedVisible) {
                val params = layoutPreview.layoutParams as ConstraintLayout.LayoutParams
                params.height = layoutPreview.getTag(R.id.kl) as Int
                params.width = layoutPreview.getTag(R.id.kn) as Int
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutPreview.layoutParams = params

                // The margins are stored in the view's plain tag before being changed, so that the
                // other branch can put them back.
                layoutPreview.tag = Pair(params.topMargin, params.bottomMargin)

                params.topMargin = 0
                layoutGroup.visibility = View.GONE
                val textOffset = AppUtils.getDimensionPixelSize2(
                    if (layoutPreview.width == layoutPreview.height)
                        R.dimen.of
                    else
                        R.dimen.p_
                )
                // The scale grows the height by textOffset: a 1000 px preview with a 120 px offset
                // scales by 1.12. The bottom pivot keeps the preview's bottom edge fixed.
                val scaleAnim = (layoutPreview.height + textOffset).toFloat() / layoutPreview.height
                layoutPreview.pivotX = layoutPreview.width / 2f
                layoutPreview.pivotY = layoutPreview.height.toFloat()
                // A square preview gets a bottom margin that splits the space left around it. A
                // 2000 px root, 400 px bottom layout, 1000 px preview and 120 px offset give (2000
                // - 400 - 1000 - 120) / 2 = 240.
                if (layoutPreview.width == layoutPreview.height) {
                    val layoutBottom: ConstraintLayout = rootView.findViewById(R.id.lg)
                    val screenHeight = rootView.height
                    params.bottomMargin = (screenHeight - layoutBottom.height - layoutPreview.height - textOffset) / 2
                }
                if (isAnim) {
                    with(AnimatorSet()) {
                        playTogether(
                            ObjectAnimator.ofFloat(
                                layoutPreview,
                                "scaleX",
                                scaleAnim
                            ),
                            ObjectAnimator.ofFloat(
                                layoutPreview,
                                "scaleY",
                                scaleAnim
                            )
                        )
                        // doOnEnd runs only when the animation ends, so it is never called when
                        // isAnim is false.
                        doOnEnd?.run {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    doOnEnd(animation)
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                }
                            })
                        }
                        duration = 200
                        start()
                    }
                } else {
                    layoutPreview.scaleX = scaleAnim
                    layoutPreview.scaleY = scaleAnim
                }
            } else {
                val params = layoutPreview.layoutParams as ConstraintLayout.LayoutParams
                params.height = layoutPreview.getTag(R.id.kl) as Int
                params.width = layoutPreview.getTag(R.id.kn) as Int
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // Restores the margins saved by the other branch. When the tag is not a Pair, the
                // current margins stay.
                val margin = layoutPreview.tag as? Pair<*, *>
                margin?.run {
                    params.topMargin = margin.first as Int
                    params.bottomMargin = margin.second as Int
                }
                layoutPreview.layoutParams = params
                layoutGroup.visibility = View.VISIBLE
                layoutPreview.pivotX = layoutPreview.width / 2f
                layoutPreview.pivotY = layoutPreview.height.toFloat()
                if (isAnim) {
                    with(AnimatorSet()) {
                        playTogether(
                            ObjectAnimator.ofFloat(layoutPreview, "scaleX", 1f),
                            ObjectAnimator.ofFloat(layoutPreview, "scaleY", 1f)
                        )
                        doOnEnd?.run {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    doOnEnd(animation)
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationStart(animation: Animator) {
                                }
                            })
                        }
                        duration = 200
                        start()
                    }
                } else {
                    layoutPreview.scaleX = 1f
                    layoutPreview.scaleY = 1f
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the crop, orientation, cut range and speed of an asset whose path differs from
     * oldPath, so that edits made for one file are not applied to another. When the paths match,
     * the edits are left untouched.
     */
    fun resetAssetIfPathChanged(
        curAsset: LottieTemplateImageAsset,
        oldPath: String?,
    ) {
        val assetPath = curAsset.assetPath()
        if (assetPath != oldPath) {
            curAsset.setOutputCropRect(null)
            curAsset.setOutputOrientation(null)
            curAsset.setCutTimeRange(null)
            curAsset.setSpeed(1f)
        }
    }

    /**
     * Writes bitmap as WEBP at quality 100 into bitmapFile, points curAsset at that file, then
     * sets its filter. createNewFile succeeds only for a file that did not exist yet. So an
     * existing file, like a failed write, sends the asset back to its original path from
     * AppUtils3.getOrgPath and logs the cause.
     */
    fun saveAssetBitmap(
        activity: EditActivity,
        bitmapFile: File,
        bitmap: Bitmap,
        curAsset: LottieTemplateImageAsset,
        supportFilter: Boolean,
        property: FilterProperty
    ) {
        if (bitmapFile.createNewFile()) {
            try {
                FileOutputStream(bitmapFile).use { out ->
                    bitmap.compress(
                        Bitmap.CompressFormat.WEBP,
                        100,
                        out
                    )
                }
                // This must run before setAssetPath: it compares the asset's current path with the
                // new one and clears the asset's edits when they differ.
                resetAssetIfPathChanged(curAsset, bitmapFile.absolutePath)
                curAsset.setAssetPath(bitmapFile.absolutePath)
                // With filter support, a copy of property is applied only when its left filter
                // name differs from the asset's. Without filter support, the asset gets a fresh
                // default FilterProperty.
                if (supportFilter) {
                    val leftFilterName =
                        AppUtils3.getFilterProperty(curAsset).leftFilterName
                    if (leftFilterName != property.leftFilterName) {
                        val copy = property.clone()
                        activity.updateAssetFilter(copy, curAsset)
                    }
                } else {
                    val newProperty = FilterProperty()
                    activity.updateAssetFilter(newProperty, curAsset)
                }
            } catch (e2: Exception) {
                // On failure, the asset returns to its original path and loses its edits when that
                // path differs from the current one.
                val orgPath = AppUtils3.getOrgPath(curAsset)
                resetAssetIfPathChanged(curAsset, orgPath)
                curAsset.setAssetPath(orgPath)
                Logger.log("EditViewModel", "compress failed")
            }
        } else {
            val orgPath = AppUtils3.getOrgPath(curAsset)
            resetAssetIfPathChanged(curAsset, orgPath)
            curAsset.setAssetPath(orgPath)
            Logger.log("EditViewModel", "createNewFile failed")
        }

    }

    /**
     * Copies the editor's current state into AppState.autoSave and saves it with a cover image.
     * Each section compares a saved field with the live template value and, on a difference,
     * copies the value and raises a flag: usingLottie for the story, isLayerReady for texts,
     * assetLoaded for images. forceRefresh or autoSave.needsSave() then decides whether to write.
     * Without a player or an autosave it returns early and posts nothing. It sets
     * updateUiLiveData.value, so it must be called on the main thread.
     */
    fun refreshStory(
        player: Player?,
        template: LottieTemplate,
        forceRefresh: Boolean
    ) {
        if (player == null)
            return
        if (frameRate == 120) {
            // Keeps the autosave text list in step with FontManager's entities. An entity with an
            // enabled layer that is not yet listed is added with saveTableType 1, and one whose
            // layer is disabled is removed. Null entries are skipped.
            FontManager.entities.forEach { entity ->
                if (entity == null)
                    return@forEach
                run {
                    val layer = entity.textEntity.layer
                    if (layer != null && layer.isEnable) {
                        val list = AppState.autoSave?.textEntities
                        if (list != null && !list.contains(entity.textEntity)) {
                            entity.saveTableType = 1
                            AppState.autoSave?.textEntities?.add(entity.textEntity)
                            // Leaves only the run block, skipping the removal check. The lines
                            // after the block still run for this entity.
                            return@run
                        }
                    }
                    val disabledLayer = entity.textEntity.layer
                    if (disabledLayer != null && !disabledLayer.isEnable) {
                        val list = AppState.autoSave?.textEntities
                        if (list != null && list.contains(entity.textEntity)) {
                            AppState.autoSave?.textEntities?.remove(entity.textEntity)
                        }
                    }
                }
                entity.textEntity.layerIsEnable = entity.textEntity.layer?.isEnable ?: false
                viewModelScope.launch {
                    saveFontAnim(entity)
                }
            }
        }

        val autoSave = AppState.autoSave ?: return

        val storyData = autoSave.entity
        val tplInfo = storyData.templateInfo
        if (tplInfo != null) {
            val selectedIndex = tplInfo.selectedIndex
            // A background index that differs from the template's selected index is copied and
            // marks the story as changed.
            if (storyData.bgColor != selectedIndex) {
                storyData.usingLottie = true
                storyData.bgColor = selectedIndex
            }
            // customBgColor follows the template state's text-colour-picked flag. A null template
            // state leaves it alone.
            val isCustomColor = AppState.templateState?.isTextColorPicked
            if (isCustomColor != null && isCustomColor != storyData.customBgColor) {
                storyData.customBgColor = isCustomColor
                storyData.usingLottie = true
            }
        }
        val tpl = storyData.lottieTemplate
        if (tpl != null) {
            val audioAssetManager = tpl.audioAssetManager()
            if (audioAssetManager != null) {
                val videoSoundVolume = audioAssetManager.videoSoundVolume()
                var storyMusic = storyData.music
                // A missing music record is created before the video volume is compared. So a
                // template with an audio manager always ends up with a record here.
                if (storyMusic == null) {
                    storyMusic = StoryMusic()
                    storyData.music = storyMusic
                }
                if (storyMusic.videoVolume != videoSoundVolume) {
                    storyMusic.videoVolume = videoSoundVolume
                    storyData.usingLottie = true
                }
                var hasExternal = false
                val assets = audioAssetManager.assets()
                if (assets != null) {
                    // Each external audio track overwrites the same music record, so when there
                    // are several, the last one's values remain.
                    for (tplAudio in assets) {
                        if (AppUtils3.isExternal(tplAudio)) {
                            var external = storyData.music
                            if (external == null) {
                                external = StoryMusic()
                                storyData.music = external
                            }
                            // The name is copied without setting usingLottie, so a change of name
                            // alone does not mark the story as changed.
                            val name = tplAudio.getExtData("name") as String?
                            external.musicName = name ?: ""
                            val path = tplAudio.assetPath()
                            if (external.path != path) {
                                storyData.usingLottie = true
                                external.path = path
                            }
                            val volume = audioAssetManager.exteranalVolume()
                            if (external.volume != volume) {
                                storyData.usingLottie = true
                                external.volume = volume
                            }

                            val speed = tplAudio.speed()
                            if (external.speed != speed) {
                                storyData.usingLottie = true
                                external.speed = speed
                            }
                            val timeRange = tplAudio.cutTimeRange()
                            // A range that TimeRange.isSame finds different is stored, including
                            // null.
                            if (!TimeRange.isSame(timeRange, external.avTimeRange)) {
                                storyData.usingLottie = true
                                external.avTimeRange = timeRange
                            }
                            val fadeIn = tplAudio.isFadeIn()
                            if (external.fadeIn != fadeIn) {
                                storyData.usingLottie = true
                                external.fadeIn = fadeIn
                            }
                            val fadeOut = tplAudio.isFadeOut()
                            if (external.fadeOut != fadeOut) {
                                storyData.usingLottie = true
                                external.fadeOut = fadeOut
                            }
                            hasExternal = true
                        }
                    }
                }
                // With no external track, a music record that still has a path is reset to
                // defaults. The volume, video volume and speed become 1, the range is cleared,
                // both fades are off, and the name and path are emptied. A record with no path is
                // left as it is.
                if (!hasExternal) {
                    val music = storyData.music
                    if (music != null) {
                        val musicPath = music.path
                        if (musicPath != null && musicPath.isNotEmpty()) {
                            storyData.usingLottie = true
                            storyData.music?.apply {
                                musicName = ""
                                videoVolume = 1f
                                path = ""
                                volume = 1f
                                speed = 1f
                                avTimeRange = null
                                fadeIn = false
                                fadeOut = false
                            }
                        }
                    }
                }
            }
        }

        for (textEntity in autoSave.textEntities) {
            // isLayerReady starts as isDynamic and is also set by any difference below, so dynamic
            // texts are always marked.
            textEntity.isLayerReady = textEntity.isDynamic
            val asset = textEntity.asset
            if (asset != null) {
                val assetEnable = asset.isEnable
                if (textEntity.enable != assetEnable) {
                    textEntity.isLayerReady = true
                    textEntity.enable = assetEnable
                }

                val text = asset.presentText()
                // Stored texts use \r for line breaks, so the live text is converted before
                // comparing. Without this, every multi-line text would look changed.
                if (textEntity.text != text.replace("\n", "\r")) {
                    textEntity.isLayerReady = true
                    textEntity.text = text.replace("\n", "\r")
                }

                val assetTextColor = asset.textColor()
                if (textEntity.textColor != assetTextColor) {
                    textEntity.isLayerReady = true
                    textEntity.textColor = assetTextColor
                }

                val assetFontSize = asset.fontSize()
                if (textEntity.fontSize != assetFontSize) {
                    textEntity.isLayerReady = true
                    textEntity.fontSize = assetFontSize
                }

                val assetFontName = asset.fontName()
                if (textEntity.fontName != assetFontName) {
                    textEntity.isLayerReady = true
                    textEntity.fontName = assetFontName
                }

                val assetAllCaps = asset.isAllCaps()
                if (textEntity.isAllCaps != assetAllCaps) {
                    textEntity.isLayerReady = true
                    textEntity.isAllCaps = assetAllCaps
                }

                val assetIsSkewX = AppUtils3.isItalic(asset)
                if (textEntity.isItalic != assetIsSkewX) {
                    textEntity.isLayerReady = true
                    textEntity.isItalic = assetIsSkewX
                }

                val noBg = AppUtils3.isNoBg(asset)
                if (textEntity.noBg != noBg) {
                    textEntity.isLayerReady = true
                    textEntity.noBg = noBg
                }

                val assetIsCustomColor = AppUtils3.isCustomColor(asset)
                if (textEntity.isCustomColor != assetIsCustomColor) {
                    textEntity.isLayerReady = true
                    textEntity.isCustomColor = assetIsCustomColor
                }

                val assetIsCustomBgColor = AppUtils3.isCustomBgColor(asset)
                if (textEntity.isCustomBgColor != assetIsCustomBgColor) {
                    textEntity.isLayerReady = true
                    textEntity.isCustomBgColor = assetIsCustomBgColor
                }

                val assetBgColor = asset.inBackgroundColor()
                if (textEntity.backgroundColor != assetBgColor) {
                    textEntity.isLayerReady = true
                    textEntity.backgroundColor = assetBgColor
                }

                val assetBgCorners = asset.backgroundCorners()
                if (textEntity.backgroundCorners != assetBgCorners) {
                    textEntity.isLayerReady = true
                    textEntity.backgroundCorners = assetBgCorners
                }

                val assetBgAlpha = asset.inBackgroundAlpha()
                if (textEntity.backgroundAlpha != assetBgAlpha) {
                    textEntity.isLayerReady = true
                    textEntity.backgroundAlpha = assetBgAlpha
                }

            }
            val layer = textEntity.layer
            if (layer != null) {
                // The precomp in and out frames, the enable flag, rotation, translate, scale and
                // precomp background colour are taken from the layer, separately from the asset
                // fields above.
                val inFrameNs = layer.preComInFrameNs()
                if (textEntity.inFrameNs != inFrameNs) {
                    textEntity.isLayerReady = true
                    textEntity.inFrameNs = inFrameNs
                }

                val outFrameNs = layer.preComOutFrameNs()
                if (textEntity.outFrameNs != outFrameNs) {
                    textEntity.isLayerReady = true
                    textEntity.outFrameNs = outFrameNs
                }

                val enable = layer.isEnable
                if (textEntity.layerIsEnable != enable) {
                    textEntity.isLayerReady = true
                    textEntity.layerIsEnable = enable
                }

                val rotate = layer.rotation()
                if (textEntity.layerRotate != rotate) {
                    textEntity.isLayerReady = true
                    textEntity.layerRotate = rotate
                }

                val translate = layer.translate().x
                if (textEntity.layerTranslateX != translate) {
                    textEntity.isLayerReady = true
                    textEntity.layerTranslateX = translate
                }

                val translate2 = layer.translate().y
                if (textEntity.layerTranslateY != translate2) {
                    textEntity.isLayerReady = true
                    textEntity.layerTranslateY = translate2
                }

                val scale = layer.scale()
                if (textEntity.layerScale != scale) {
                    textEntity.isLayerReady = true
                    textEntity.layerScale = scale
                }

                val preComBackgroundColor = layer.preComBackgroundColor()
                if (textEntity.preComBackgroundColor != preComBackgroundColor) {
                    textEntity.isLayerReady = true
                    textEntity.preComBackgroundColor = preComBackgroundColor
                }
            }
        }

        for (imageEntity in autoSave.imageEntities) {
            val asset: LottieTemplateImageAsset = imageEntity.asset ?: continue
            val path = asset.assetPath()
            if (imageEntity.path != path) {
                imageEntity.assetLoaded = true
                imageEntity.path = path
            }
            val orgPath = AppUtils3.getOrgPath(asset)
            // orgPath is updated without setting assetLoaded, so a change of original path alone
            // does not mark the image.
            if (imageEntity.orgPath != orgPath) {
                imageEntity.orgPath = orgPath
            }
            val outputOrientation = asset.outputOrientation()
            // Orientation is compared by reference, so an equal but separate instance counts as a
            // change.
            if (imageEntity.orientation !== outputOrientation) {
                imageEntity.assetLoaded = true
                imageEntity.orientation = outputOrientation
            }
            val outputCropRect = asset.outputCropRect()
            // Crops are compared with a tolerance, so tiny float differences do not mark the
            // image.
            if (!AppUtils3.rectsAlmostEqual(imageEntity.cropRectF, outputCropRect)) {
                imageEntity.assetLoaded = true
                imageEntity.cropRectF = outputCropRect
            }
            val filterProperty = AppUtils3.getFilterProperty(asset)
            if (imageEntity.filterProperty != filterProperty) {
                imageEntity.assetLoaded = true
                imageEntity.filterProperty = filterProperty
            }
            val timeRange = asset.cutTimeRange()
            if (!TimeRange.isSame(timeRange, imageEntity.avTimeRange)) {
                imageEntity.assetLoaded = true
                imageEntity.avTimeRange = timeRange
            }
            val speed = asset.speed()
            if (imageEntity.speed != speed) {
                imageEntity.assetLoaded = true
                imageEntity.speed = speed
            }
        }

        // The save runs in GlobalScope on the IO dispatcher, so it is not cancelled when this view
        // model is cleared. AppState.saving is raised and stateBusy posted before it starts.
        if (forceRefresh || autoSave.needsSave()) {
            AppState.saving = true
            updateUiLiveData.value = UiEvent(stateBusy)
            GlobalScope.launch(Dispatchers.IO) {

                // The cover is captured at the template's full duration. If no frame comes back,
                // nothing is saved, the saving flag is cleared and stateDone is posted.
                val cover = player.captureFrame(template.durationTimeNs()) ?: run {
                    AppState.saving = false
                    updateUiLiveData.postValue(UiEvent(stateDone))
                    return@launch
                }
                val repo = repository
                // The story rows are written in one Room transaction, so a failure partway rolls
                // back every row of this save.
                repo.database.withTransaction {
                    StoryInsertOrUpdateAction.insertOrUpdate(repo, autoSave)
                }
                // The cover goes to the path in autoSave.entity.cover. Missing parent folders are
                // created, and an existing file is overwritten with a JPEG at quality 80.
                val bitmapFile = File(autoSave.entity.cover)
                bitmapFile.parentFile?.run {
                    if (!exists()) {
                        mkdirs()
                    }
                }
                if (!bitmapFile.exists()) {
                    bitmapFile.createNewFile()
                }
                FileOutputStream(bitmapFile).use { out ->
                    cover.compress(
                        Bitmap.CompressFormat.JPEG,
                        80,
                        out
                    )
                }

                // stateDone is posted from the IO thread once the cover is written.
                updateUiLiveData.postValue(UiEvent(stateDone))
            }
        } else {
            // When nothing needed saving, stateDone is posted without writing.
            updateUiLiveData.postValue(UiEvent(stateDone))
        }
    }
}
