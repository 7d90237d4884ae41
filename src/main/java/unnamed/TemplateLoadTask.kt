/*
 * Prepares a template for editing and either restores a saved story onto it or builds a new story
 * record from it. run() first registers six built-in fonts, then branches on loadState. When
 * loadState is present, saved text and image entities are matched to template assets by fid, their
 * values are written onto the assets and layers, and each entity is then bound back to its asset.
 * When it is absent, font paths are resolved and new story, text and image entities are built and
 * stored in AppState.autoSaveState. Both branches first copy each text asset's starting style into
 * ext data, and both end by running onFinish on the main thread.
 */
package unnamed

import android.graphics.RectF
import android.text.TextUtils
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.viewModelScope
import com.jalralin.collagemaker.activity.EditActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.renrerix.asset.LottieLayerModel
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateAudioAsset
import org.renrerix.asset.LottieTemplateFontAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieTemplate

/**
 * A Runnable, so the caller chooses the thread for run(). Only its last step is posted to the main
 * dispatcher. loadState picks the restore branch when non-null and the new-story branch when null;
 * audioName, audioFilePath and the story fields are read only by the branch that uses them.
 */
class TemplateLoadTask(
    private val viewModel: StoryEditViewModel,
    private val player: Player,
    private val template: LottieTemplate,
    private val loadState: AutoSaveState?,
    private val activity: EditActivity,
    private val audioName: String,
    private val storyId: String,
    private val recommendEnabled: Boolean,
    private val recommendFilter: FilterProperty,
    private val extraPath: String,
    private val autoFill: Boolean,
    private val userTag: String,
    private val audioFilePath: String,
    private val onFinish: Runnable?,
) : Runnable {
    override fun run() {
        // Runs before either branch, so the player's bgColor reaches the shared template state
        // even when a saved colour is applied to the view afterwards.
        AppState.templateState?.selectedIndex = player.bgColor
        val fontManager = template.fontAssetManager()
        // These names are registered on every run. The new-story branch also checks against them
        // so it does not register these fonts a second time for text assets that use them.
        val defaultFontName = arrayOf(
            "Amiri-Regular",
            "Amiri-Bold",
            "Japanese-Regular",
            "Korean-Regular",
            "SimplifiedChinese-Regular",
            "Traditional-Regular"
        )
        // fontManager may be null here; the safe call then skips registration without failing.
        for (name in defaultFontName) {
            fontManager?.addAsset(LottieTemplateFontAsset(template).also {
                it.setName(name)
                it.setAssetPath(FontFileUtils.getFontPath(name))
            })
        }
        if (loadState != null) {
            // The saved background colour is applied to the view, and the saved custom flag is
            // copied over the one in the shared template state.
            player.view.setBackgroundColor(loadState.storyEntity.bgColor)
            AppState.templateState?.hasChanges = loadState.storyEntity.customBgColor
            //动态添加的文字，用户删除的文字
            loadState.textEntities.forEach { textEntity ->
                //如果是文字文件
                if (!TextUtils.isEmpty(textEntity.dynamicTextPath)) {
                    //有进入动画
                    if (textEntity.preAnimId > 0 && textEntity.layerIsEnable) {
                        //如果模板不存在
                        if (template.layerById(textEntity.preComId) == null) {
                            //补充到模板
                            template.addPreComLayer(
                                textEntity.dynamicTextPath,
                                textEntity.preComId,
                                textEntity.preAnimId
                            )
                        }
                    }
                }
            }

            // The ext-data snapshot is written before any saved values are applied, so the "font",
            // "size", "color" and other keys hold the template's own styling rather than the
            // restored one. Moving the restore above this block would replace those starting
            // values.
            template.layers().forEach { lottieTemplateLayer ->
                lottieTemplateLayer.textAssets().forEach { lottieTemplateTextAsset ->
                    //fontName, fontSize, text color, all caps, bold, italic, text bg color, text bg alpha, text bg fillet, in/out aniamtion
                    lottieTemplateTextAsset.putExtData(
                        "font", lottieTemplateTextAsset.fontName()
                    )
                    lottieTemplateTextAsset.putExtData(
                        "size", lottieTemplateTextAsset.fontSize()
                    )
                    lottieTemplateTextAsset.putExtData(
                        "color",
                        lottieTemplateTextAsset.textColor()
                    )
                    lottieTemplateTextAsset.putExtData(
                        "caps",
                        lottieTemplateTextAsset.isAllCaps
                    )
                    lottieTemplateTextAsset.putExtData(
                        "bold",
                        AppUtils3.isBold(lottieTemplateTextAsset)
                    )
                    lottieTemplateTextAsset.putExtData(
                        "italic",
                        AppUtils3.isItalic(lottieTemplateTextAsset)
                    )
                    // The stored colour always has alpha forced to 255, and the real alpha is kept
                    // under "bgAlpha". For example, 0x80FF0000 is stored as 0xFFFF0000.
                    lottieTemplateTextAsset.putExtData(
                        "bgColor",
                        ColorUtils.setAlphaComponent(
                            lottieTemplateTextAsset.backgroundColor(),
                            255
                        )
                    )
                    lottieTemplateTextAsset.putExtData(
                        "bgAlpha",
                        lottieTemplateTextAsset.backgroundAlpha()
                    )
                    lottieTemplateTextAsset.putExtData(
                        "bgFillet",
                        lottieTemplateTextAsset.backgroundCorners()
                    )
                    lottieTemplateTextAsset.putExtData(
                        "inFrameNs",
                        lottieTemplateTextAsset.inFrameNs()
                    )
                    lottieTemplateTextAsset.putExtData(
                        "outFrameNs",
                        lottieTemplateTextAsset.outFrameNs()
                    )
                    // Only the first saved entity with the same fid is applied. A text asset with
                    // no match keeps the template's values but still gets its padding recalculated
                    // below.
                    loadState.textEntities.firstOrNull { textEntity ->
                        textEntity.fid == lottieTemplateTextAsset.fid()
                    }?.let {
                        lottieTemplateTextAsset.setEnable(it.enable)
                        lottieTemplateTextAsset.setText(it.text)
                        lottieTemplateTextAsset.setTextColor(it.textColor)
                        lottieTemplateTextAsset.setFontSize(it.fontSize)
                        // The saved font is registered only when the manager cannot give a valid
                        // font for that name. Otherwise the existing registration is reused, and
                        // setFontName then refers to it.
                        if (!FileUtils.isValid(fontManager.loadFont(it.fontName))) {
                            fontManager.addAsset(
                                LottieTemplateFontAsset(lottieTemplateTextAsset.template()).also { font ->
                                    font.setName(it.fontName)
                                    font.setAssetPath(FontFileUtils.getFontPath(it.fontName))
                                })
                        }
                        lottieTemplateTextAsset.setFontName(it.fontName)
                        lottieTemplateTextAsset.isAllCaps = it.isAllCaps
                        AppUtils3.setItalic(lottieTemplateTextAsset, it.isItalic)
                        AppUtils3.setNoBg(lottieTemplateTextAsset, it.noBg)
                        AppUtils3.setCustomColor(lottieTemplateTextAsset, it.isCustomColor)
                        AppUtils3.setCustomBgColor(lottieTemplateTextAsset, it.isCustomBgColor)
                        lottieTemplateTextAsset.setBackgroundColor(it.backgroundColor)
                        lottieTemplateTextAsset.setBackgroundCornersMultiplier(it.backgroundCorners)
                        lottieTemplateTextAsset.setBackgroundAlpha(it.backgroundAlpha)
                        // A value of -1 marks a frame that was not saved, so the layer keeps the
                        // template's precomp timing for that side.
                        val inFrameNs = it.inFrameNs
                        val outFrameNs = it.outFrameNs
                        //文字动画
                        if (inFrameNs != -1L) {
                            lottieTemplateLayer.setPreComInFrameNs(inFrameNs)
                        }
                        if (outFrameNs != -1L) {
                            lottieTemplateLayer.setPreComOutFrameNs(outFrameNs)
                        }
                        lottieTemplateLayer.setRotate(it.layerRotate)
                        // The same -1 check on inFrameNs decides where the position comes from.
                        // With no saved in-frame, the integer offsetX/offsetY are converted to
                        // floats; otherwise the float layerTranslateX/Y are used.
                        if (it.inFrameNs == -1L) {
                            lottieTemplateLayer.setTranslate(it.offsetX.toFloat(), it.offsetY.toFloat())
                        } else {
                            lottieTemplateLayer.setTranslate(it.layerTranslateX, it.layerTranslateY)
                        }
                        lottieTemplateLayer.setScale(it.layerScale)
                        lottieTemplateLayer.setEnable(it.layerIsEnable)
                        lottieTemplateLayer.setPreComBackgroundColor(it.preComBackgroundColor)
                        // A saved index of -1 keeps the template's layer order.
                        val order = it.layerIndex
                        if (order != -1) {
                            lottieTemplateLayer.setLayerIndex(order)
                        }
                    }

                    // Padding is recomputed from whatever the font size is now, so a restored size
                    // carries over to the background box. For example, size 40 with a factor of
                    // 0.25 gives 10. The same holds for all four sides.
                    lottieTemplateTextAsset.setBackgroundLeftPadding(
                        lottieTemplateTextAsset.fontSize()
                                * lottieTemplateTextAsset.lPaddingFactorByFontSize()
                    )
                    lottieTemplateTextAsset.setBackgroundRightPadding(
                        lottieTemplateTextAsset.fontSize()
                                * lottieTemplateTextAsset.rPaddingFactorByFontSize()
                    )
                    lottieTemplateTextAsset.setBackgroundTopPadding(
                        lottieTemplateTextAsset.fontSize()
                                * lottieTemplateTextAsset.tPaddingFactorByFontSize()
                    )
                    lottieTemplateTextAsset.setBackgroundBottomPadding(
                        lottieTemplateTextAsset.fontSize()
                                * lottieTemplateTextAsset.bPaddingFactorByFontSize()
                    )
                }
            }
            // A saved image is applied only if its file still exists; otherwise the template's
            // asset path and crop stay in place. In both cases updateAssetFilter is still called
            // for a matched asset, with the asset's current filter. The "crop" copy taken after
            // this step reflects any restored crop rect.
            template.imageAssets().forEach { lottieTemplateImageAsset ->
                loadState.imageEntities.firstOrNull { imageEntity ->
                    lottieTemplateImageAsset.fid() == imageEntity.fid
                }?.let { imageEntity ->
                    if (FileUtils.isExist(imageEntity.path)) {
                        lottieTemplateImageAsset.setAssetPath(imageEntity.path)
                        AppUtils3.setOrgPath(lottieTemplateImageAsset, imageEntity.orgPath)
                        lottieTemplateImageAsset.setOutputOrientation(imageEntity.orientation)
                        lottieTemplateImageAsset.setOutputCropRect(imageEntity.cropRectF)

                        // A null saved filter is replaced by a default FilterProperty, so the
                        // asset never receives null.
                        AppUtils3.setFilterProperty(
                            lottieTemplateImageAsset,
                            imageEntity.filterProperty ?: FilterProperty()
                        )
                        lottieTemplateImageAsset.setCutTimeRange(imageEntity.avTimeRange)
                        lottieTemplateImageAsset.setSpeed(imageEntity.speed)
                    }
                    activity.updateAssetFilter(
                        AppUtils3.getFilterProperty(lottieTemplateImageAsset),
                        lottieTemplateImageAsset
                    )
                }

                // keep a copy of the current crop rect
                lottieTemplateImageAsset.putExtData(
                    "crop", RectF(lottieTemplateImageAsset.outputCropRect())
                )
            }

            // An audio asset is added only when the saved music path is non-empty. The video sound
            // volume is applied whenever a music record exists, even one with an empty path.
            loadState.storyEntity.music?.let {
                if (it.path.isNotEmpty()) {
                    val audioAsset = LottieTemplateAudioAsset(template)
                    AppUtils3.setExternal(audioAsset, true)
                    AppUtils3.setName(audioAsset, audioName)
                    audioAsset.setAssetPath(it.path)
                    audioAsset.setStartFrame(0.0f)
                    // The music spans frame 0 through the template's frame count, so 300 frames
                    // gives a range from 0 to 300. Fades and the cut range then apply within that
                    // span.
                    audioAsset.setEndFrame(template.frameCounts().toFloat())
                    audioAsset.setFadeIn(it.fadeIn)
                    audioAsset.setFadeOut(it.fadeOut)
                    audioAsset.setCutTimeRange(it.avTimeRange)
                    template.audioAssetManager()
                        .setExteranalVolume(it.volume)
                    template.audioAssetManager()
                        .addAsset(audioAsset)
                }
                template.audioAssetManager()
                    .setVideoSoundVolume(it.videoVolume)
            }
            // The restored story entity is pointed at this player and template so that later code
            // reading the saved state works on the live objects.
            loadState.storyEntity.templateInfo = player
            loadState.storyEntity.lottieTemplate = template
            //绑定文字和layer数据
            template.layers().forEach { lottieTemplateLayer ->
                lottieTemplateLayer.assets().forEach {
                    // The cast holds because the asset type was checked as Text. The entity is
                    // matched by fid, and its asset and layer references are replaced by the live
                    // ones.
                    if (it.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                        loadState.textEntities.find { textEntity ->
                            textEntity.fid == it.fid()
                        }?.let { textEntity ->
                            textEntity.apply {
                                asset = it as LottieTemplateTextAsset
                                layer = lottieTemplateLayer
                            }
                        }
                    }
                }

                val id = if (lottieTemplateLayer.preComId() > 0) {
                    lottieTemplateLayer.preComId()
                } else {
                    lottieTemplateLayer.layerId()
                }
                loadState.textTimeSorts?.find {
                    it.layerId == id
                }
            }

            // Each saved image entity gets its live asset in the same way, matched by fid.
            // Entities without a matching asset keep whatever asset they held before.
            template.imageAssets().forEach { lottieTemplateImageAsset ->
                loadState.imageEntities.find {
                    it.fid == lottieTemplateImageAsset.fid()
                }?.let { imageEntity ->
                    imageEntity.asset = lottieTemplateImageAsset
                }
            }
        } else {
            // New-story branch: each font the template declares gets its file path resolved from
            // its name.
            template.fontAssets()?.forEach { lottieTemplateFontAsset: LottieTemplateFontAsset ->
                val fontName = lottieTemplateFontAsset.name()
                lottieTemplateFontAsset.setAssetPath(FontFileUtils.getFontPath(fontName))
            }
            // Writes the same ext-data keys as the restore branch, so later code can read starting
            // styles the same way whichever branch ran.
            template.textAssets()?.forEach { textAsset ->
                //fontName, fontSize, text color, all caps, bold, italic, text bg color, text bg alpha, text bg fillet, in/out aniamtion
                textAsset.putExtData(
                    "font", textAsset.fontName()
                )
                textAsset.putExtData(
                    "size", textAsset.fontSize()
                )
                textAsset.putExtData("color", textAsset.textColor())
                textAsset.putExtData("caps", textAsset.isAllCaps)
                textAsset.putExtData("bold", AppUtils3.isBold(textAsset))
                textAsset.putExtData(
                    "italic",
                    AppUtils3.isItalic(textAsset)
                )
                textAsset.putExtData(
                    "bgColor", ColorUtils.setAlphaComponent(
                        textAsset.backgroundColor(), 255
                    )
                )
                textAsset.putExtData("bgAlpha", textAsset.backgroundAlpha())
                textAsset.putExtData("bgFillet", textAsset.backgroundCorners())
                textAsset.putExtData(
                    "inFrameNs",
                    textAsset.inFrameNs()
                )
                textAsset.putExtData(
                    "outFrameNs",
                    textAsset.outFrameNs()
                )
                // A background colour equal to 0, which is fully transparent black, is treated as
                // no background.
                AppUtils3.setNoBg(textAsset, textAsset.backgroundColor() == 0)
                // Each text asset whose font is not built in adds a font asset. Text assets that
                // share a font each add their own entry.
                if (textAsset.fontName() !in defaultFontName && fontManager != null) {
                    fontManager.addAsset(LottieTemplateFontAsset(template).also {
                        it.setName(textAsset.fontName())
                        it.setAssetPath(FontFileUtils.getFontPath(textAsset.fontName()))
                    })
                }
            }
            // One timestamp serves as both the story's createTime and the cover file name, so the
            // cover path can be derived from the creation time.
            val created = System.currentTimeMillis()
            // StoryEntity is Java: its arguments go by position (createTime, name, pro,
            // recommendFilter, bgColor, customBgColor, cover, resPath, templateRatio, enableVideo,
            // packageId, music).
            val storyEntity = StoryEntity(
                created,
                storyId,
                recommendEnabled,
                recommendFilter.leftFilterName,
                player.bgColor,
                false,
                AppUtils.appContext.filesDir.absolutePath + "/my_story_cover/$created.webp",
                template.bundlePath(),
                extraPath,
                autoFill,
                userTag,
                null
            ).apply {
                this.templateInfo = this@TemplateLoadTask.player
                this.lottieTemplate = this@TemplateLoadTask.template
            }
            // Text entities are built only for layers whose model type is kTEXT. The cast relies
            // on those layers holding a text asset.
            val textEntities = mutableListOf<TextEntity>()
            template.layers().forEach { layer ->
                if (layer.layerModel().layerType() == LottieLayerModel.LottieLayerType.kTEXT) {
                    val lottieTemplateTextAsset = layer.asset() as LottieTemplateTextAsset
                    textEntities.add(
                        TextEntity(
                            storyEntity.createTime,
                            lottieTemplateTextAsset,
                            layer
                        ).also {
                            it.layer = layer
                            it.asset = lottieTemplateTextAsset
                        })
                }
            }

            // Only placeholder image assets become image entities. Before each entity is built,
            // the crop rect is copied and orgPath is set to the current asset path, so the
            // entity's orgPath starts equal to its path.
            val imageEntities = mutableListOf<ImageEntity>()
            template.imageAssets().forEach {
                if (it.isPlaceholderAsset) {
                    it.putExtData(
                        "crop", RectF(it.outputCropRect())
                    )
                    AppUtils3.setOrgPath(it, it.assetPath())
                    imageEntities.add(
                        ImageEntity(
                            storyEntity.createTime,
                            it.fid(),
                            it.assetPath(),
                            AppUtils3.getOrgPath(it),
                            it.outputOrientation(),
                            it.outputCropRect(),
                            AppUtils3.getFilterProperty(it),
                            it.cutTimeRange(),
                            it.speed()
                        ).also { entity ->
                            entity.asset = it
                        }
                    )
                }
            }

            // music filePath
            if (File(audioFilePath).exists()) {
                (StoryMusic().apply {
                    // Music is attached only when the file exists. Unlike the restore branch, no
                    // fades, cut range or volumes are set here.
                    musicName = audioName
                    path = audioFilePath
                }.also {
                    storyEntity.music = it
                }).let {
                    val audioAsset = LottieTemplateAudioAsset(template)
                    AppUtils3.setExternal(audioAsset, true)
                    AppUtils3.setName(audioAsset, audioName)
                    audioAsset.setAssetPath(audioFilePath)
                    audioAsset.setStartFrame(0.0f)
                    audioAsset.setEndFrame(template.frameCounts().toFloat())
                    template.audioAssetManager()
                        .addAsset(audioAsset)
                }
            }
            // Replaces any previous auto-save state with the new story and its entity lists. The
            // last argument is left null.
            AppState.autoSaveState = AutoSaveState(storyEntity, textEntities, imageEntities, null)
        }
        // Posted to the main dispatcher, so run() returns before onFinish runs. onFinish runs
        // before the player's callback is cleared.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            onFinish?.run()
            player.callback = null
        }
    }
}
