/*
 * Keeps the undo and redo history for the edit screen as one shared, lazily created instance.
 * Edited targets (a list of image assets, an ActionLayerModel, or a single object such as a
 * Player, LottieTemplate or image asset) go on a stack, while per-target lists of Bundle snapshots
 * hold their states. In each list the newest snapshot matches the current state. push records a
 * snapshot and drops redo history; undo and redo move snapshots between the two maps and call
 * applySnapshot, which writes values back and replays the editor. For certain text layers,
 * applySnapshot chains a second undo or redo, tracked through undoStep, ActionLayerModel.value and
 * a "lastType" marker.
 */
package unnamed

import android.graphics.RectF
import android.os.Bundle
import com.jalralin.collagemaker.activity.EditActivity
import java.util.Stack
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateAudioAsset
import org.renrerix.asset.LottieTemplateImageAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieTemplate
import unnamed.AppUtils3.*
import unnamed.AppUtils3.*

class FontAnimManager {
    // Guards the chained undo in applySnapshot. It becomes 1 once a chained undo has run, and any
    // undo or redo call not given its own flag resets it to 0, so each outside undo can chain at
    // most one extra step.
    private var undoStep = 0
    // Passed as watchVideoTask only by the chained call in applySnapshot, so undo keeps undoStep
    // and marks the removed snapshot with lastType "undo".
    private val undoFlag = 10
    // Passed by applySnapshot's chained redo so that redo leaves undoStep untouched.
    private val redoFlag = 11
    var template: LottieTemplate? = null
    // Holds edit targets, newest on top: a List for a group edit, an ActionLayerModel, or the
    // edited object itself.
    private val undoStack = Stack<Any>()
    // Receives the items popped by undo; push empties it.
    private val redoStack: Stack<Any> = Stack<Any>()

    // Keyed by the edit target, or by layer id for an ActionLayerModel. The last bundle in a list
    // mirrors the current state, and undo needs at least two entries, so the first one is never
    // undone. push records only for keys that already have a list here.
    val undoSnapshots = LinkedHashMap<Any, MutableList<ActionBundle>>()
    // Holds snapshots removed by undo, with the next one to redo last; redo snapshots are only
    // appended for keys already present.
    val redoSnapshots = LinkedHashMap<Any, MutableList<ActionBundle>>()
    // Maximum depth of undoStack, trimmed from the bottom in push.
    private val UNDOLIMIT = 100

    companion object {
        /**
         * Created on first instance() call under a lock, so every caller shares the same stacks
         * and snapshot maps.
         */
        @JvmStatic
        private val holder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FontAnimManager() }

        @JvmStatic
        fun instance() : FontAnimManager {
            return holder.value
        }
    }
    /** Whether an edit is there to undo, or to redo. */
    val canUndo: Boolean
        get() = undoStack.isNotEmpty()
    val canRedo: Boolean
        get() = redoStack.isNotEmpty()

    // Records one undo step; the captured state becomes the newest snapshot, and undo later
    // restores the one before it.
    fun push(asset: Any) {
        // At 100 entries, index 0 (the bottom and oldest item of the Stack) is dropped first, so
        // the stack depth stays at 100.
        if (undoStack.size >= UNDOLIMIT) {
            undoStack.removeAt(0)
        }
        // A list is one undo step for all of its elements. It is stacked even if none of its
        // elements has a snapshot list; elements without a list get no snapshot.
        if (asset is List<*>) {
            undoStack.push(asset)
            for (edit in asset) {
                if (edit == null) continue
                val undoList = undoSnapshots[edit]
                if (undoList != null) {
                    val bundle: ActionBundle = ActionBundle(Bundle(), LinkedHashMap())
                    captureSnapshot(edit, bundle)
                    undoList.add(bundle)
                }
            }
        } else if (asset is ActionLayerModel) {
            // Layers are keyed by id, so every ActionLayerModel of the same layer shares one
            // history.
            val layerId = (asset as ActionLayerModel).layer.layerId()
            val undoList = undoSnapshots[layerId]
            if (undoList != null) {
                undoStack.push(asset)
                // One empty Bundle per Text asset of the layer. captureSnapshot fills these, so
                // the set of text assets a snapshot restores is fixed here.
                val listBundle = HashMap<Any, Bundle>()
                for (textAsset in asset.layer.assets()) {
                    if (textAsset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                        listBundle[textAsset] = Bundle()
                    }
                }
                val bundle: ActionBundle = ActionBundle(Bundle(), listBundle)
                captureSnapshot(asset, bundle)
                undoList.add(bundle)
            }
        } else {
            // Other targets are keyed by themselves and stacked only when registered in
            // undoSnapshots.
            val undoList = undoSnapshots[asset]
            if (undoList != null) {
                undoStack.push(asset)
                val bundle: ActionBundle = ActionBundle(Bundle(), LinkedHashMap())
                captureSnapshot(asset, bundle)
                undoList.add(bundle)
            }
        }
        // A new edit ends redo history: the stack is cleared and each redo list emptied, but the
        // keys stay so redo still has somewhere to append.
        if (redoStack.isNotEmpty()) {
            redoStack.clear()
            redoSnapshots.values.forEach { it.clear() }
        }
    }

    /** The slots' newly picked media: one step to undo. */
    fun setAssets(assets: List<LottieTemplateImageAsset>) {
        push(assets)
    }

    // Writes the target's current state into clipBundle.bundle and, for layers, into the
    // per-text-asset bundles of listBundle, using the keys applySnapshot reads back. A target of
    // any other type leaves the bundle empty.
    fun captureSnapshot(editPanel: Any?, clipBundle: ActionBundle) {
        if (editPanel is Player) {
            val bundle = clipBundle.bundle
            bundle.putInt("BgColor", editPanel.backgroundColor())
            // With no edit state the flag is recorded as false.
            bundle.putBoolean("isCustomBg", AppState.editState?.hasChanges ?: false)
        } else if (editPanel is LottieTemplate) {
            val bundle = clipBundle.bundle
            val audio = editPanel.audioAssetManager()
            // Only external audio is recorded, all under the same keys, so with several external
            // assets the last one iterated wins. With none, no "path" key is written, and
            // applySnapshot then just removes external audio.
            for (audioAsset in audio.assets()) {
                if (isExternal(audioAsset)) {
                    bundle.putString("path", audioAsset.assetPath())
                    bundle.putString("name", audioAsset.getExtData("name") as String?)
                    bundle.putBoolean("isFadeIn", audioAsset.isFadeIn)
                    bundle.putBoolean("isFadeOut", audioAsset.isFadeOut)
                    val timeRange = audioAsset.cutTimeRange()
                    // The range keys are written only when a cut is set; restore reads missing
                    // keys as 0 and skips the range.
                    if (timeRange != null) {
                        bundle.putLong("startUs", timeRange.startUs)
                        bundle.putLong("durationUs", timeRange.durationUs)
                    }
                    bundle.putFloat("volume", audio.exteranalVolume())
                }
            }
            // The video sound volume is saved whether or not any external audio exists.
            bundle.putFloat("videoVolume", audio.videoSoundVolume())
        } else if (editPanel is LottieTemplateImageAsset) {
            val bundle = clipBundle.bundle
            bundle.putString("orgPath", getOrgPath(editPanel))
            bundle.putString("path", editPanel.assetPath())
            // Stored as Serializable. applySnapshot compares it with the current value using
            // equals before re-applying it.
            bundle.putSerializable("filterProperty", getFilterProperty(editPanel))
            val orientation = editPanel.outputOrientation()
            if (orientation != null) {
                // Stored by enum name; applySnapshot rebuilds it with Orientation2.valueOf, and an
                // absent key clears the orientation.
                bundle.putString("outputOrientation", orientation.name)
            }
            val timeRange = editPanel.cutTimeRange()
            if (timeRange != null) {
                bundle.putLong("startUs", timeRange.startUs)
                bundle.putLong("durationUs", timeRange.durationUs)
            }
            bundle.putFloat("speed", editPanel.speed())
            val cropRect = editPanel.outputCropRect()
            if (cropRect != null) {
                bundle.putParcelable("crop", cropRect)
            }
        } else if (editPanel is ActionLayerModel) {
            val layer = editPanel.layer
            val bundle = clipBundle.bundle
            // Keys are the text assets chosen in push, so the cast relies on listBundle holding
            // only LottieTemplateTextAsset keys.
            for (entry in clipBundle.listBundle.entries) {
                val asset: LottieTemplateTextAsset = entry.key as LottieTemplateTextAsset
                val layerBundle = entry.value
                layerBundle.putString("presentText", asset.presentText())
                layerBundle.putInt("textColor", asset.textColor())
                layerBundle.putString("fontName", asset.fontName())
                layerBundle.putBoolean("isAllCaps", asset.isAllCaps)
                layerBundle.putBoolean("isItalic", isItalic(asset))
                layerBundle.putBoolean("isCustomColor", isCustomColor(asset))
                layerBundle.putBoolean("isCustomBgColor", isCustomBgColor(asset))
                layerBundle.putBoolean("noBg", isNoBg(asset))
                layerBundle.putInt("backgroundColor", asset.inBackgroundColor())
                layerBundle.putFloat("backgroundCorners", asset.backgroundCorners())
                layerBundle.putFloat("backgroundAlpha", asset.inBackgroundAlpha())
                layerBundle.putBoolean("isEnable", asset.isEnable)
            }

            // 如果动画有自定义字体，撤销操作时则无需展示动画，通过这个来判断操作类型
            var fontType: Int? = 0
            // Read from the first text asset's ext data; a layer without text assets keeps
            // fontType 0.
            if (layer.textAssets().size > 0) {
                fontType = layer.textAssets()[0].getExtData("font_add_type") as Int?
            }
            val lastType = bundle.getString("addFont")
            // With font_add_type 100 or 101 and the bundle already marked "addFont" =
            // "addNewFont", the layer is recorded as disabled, so restoring this snapshot hides
            // it. A bundle freshly made by push has no "addFont" key and records the layer's real
            // enabled state.
            if ((fontType == 100 || fontType == 101) && lastType == "addNewFont") {
                bundle.putBoolean("isLayerEnable", false)
            } else {
                bundle.putBoolean("isLayerEnable", layer.isEnable)
            }
            bundle.putInt("preComBackgroundColor", layer.preComBackgroundColor())
            bundle.putFloat("fontSize", layer.scale())
            bundle.putFloat("offsetPosX", layer.translate().x)
            bundle.putFloat("offsetPosY", layer.translate().y)
            bundle.putFloat("degree", layer.rotation())
            bundle.putLong("inFrameNs", layer.preComInFrameNs())
            bundle.putLong("outFrameNs", layer.preComOutFrameNs())
        }
    }

    // Pops the newest item onto redoStack, moves that target's last snapshot into redoSnapshots
    // and applies the one now last. Example: [S0, S1, S2] gives S1 applied and S2 waiting for
    // redo. Returns true for a group, and otherwise only when a snapshot was applied.
    fun undo(
        activity: EditActivity,
        watchVideoTask: Int?
    ): Boolean {
        // Any call without undoFlag counts as an outside undo and re-arms the chain; the chained
        // call keeps undoStep at 1 so it cannot chain again.
        if (watchVideoTask == null
            || watchVideoTask != undoFlag
        ) {
            undoStep = 0
        }
        if (undoStack.isNotEmpty()) {
            val item: Any = undoStack.pop()
            redoStack.push(item)
            // Each element is restored on its own; an element with one snapshot or none is left as
            // it is.
            if (item is List<*>) {
                for (edit in item) {
                    if (edit == null) continue
                    val list = undoSnapshots[edit]
                    if (list != null && list.size > 1) {
                        val redos = redoSnapshots[edit]
                        redos?.add(list.removeAt(list.size - 1))
                        applySnapshot(edit, list[list.size - 1], activity)
                    }
                }
                return true
            } else {
                if (item is ActionLayerModel) {
                    (item as ActionLayerModel).value = 1
                    val layerId = (item as ActionLayerModel).layer.layerId()
                    val list = undoSnapshots[layerId]
                    if (list != null && list.size > 1) {
                        val removeLast: ActionBundle = list.removeAt(list.size - 1)
                        // Marks the snapshot removed by a chained undo, so redoing it later also
                        // pulls in the redo of the following item.
                        if (watchVideoTask != null && watchVideoTask == undoFlag) {
                            removeLast.bundle.putString("lastType", "undo")
                        }
                        val redos = redoSnapshots[layerId]
                        redos?.add(removeLast)

                        applySnapshot(item, list[list.size - 1], activity)
                        return true
                    }
                } else {
                    val list = undoSnapshots[item]
                    if (list != null && list.size > 1) {
                        val redos = redoSnapshots[item]
                        redos?.add(list.removeAt(list.size - 1))
                        applySnapshot(item, list[list.size - 1], activity)
                        return true
                    }
                }
            }
        }
        return false
    }

    // Mirrors undo: moves the item back onto undoStack, applies the last redo snapshot and appends
    // it to the undo list, where it again marks the current state. Returns false when no redo
    // snapshot is left.
    fun redo(
        activity: EditActivity,
        watchVideoTask: Int?
    ): Boolean {
        // Any call without redoFlag counts as an outside redo and resets undoStep.
        if (watchVideoTask == null
            || watchVideoTask != redoFlag
        ) {
            undoStep = 0
        }
        if (redoStack.isNotEmpty()) {
            val presentRef1: Any = redoStack.pop()
            undoStack.push(presentRef1)
            if (presentRef1 is List<*>) {
                for (edit in presentRef1 as List<*>) {
                    if (edit == null) continue
                    val redoList = redoSnapshots[edit]
                    if (redoList != null && redoList.isNotEmpty()) {
                        val snapshot = redoList.removeLast()
                        applySnapshot(edit, snapshot, activity)
                        undoSnapshots[edit]?.add(snapshot)
                    }
                }
                return true
            } else {
                if (presentRef1 is ActionLayerModel) {
                    (presentRef1 as ActionLayerModel).value = 2
                    val layerId = (presentRef1 as ActionLayerModel).layer.layerId()
                    val redoList = redoSnapshots[layerId]
                    if (redoList != null && redoList.isNotEmpty()) {
                        val snapshot = redoList.removeLast()
                        applySnapshot(presentRef1, snapshot, activity)
                        undoSnapshots[layerId]?.add(snapshot)
                        return true
                    }
                } else if (presentRef1 != null) {
                    val redoList = redoSnapshots[presentRef1]
                    if (redoList != null && redoList.isNotEmpty()) {
                        val snapshot = redoList.removeLast()
                        applySnapshot(presentRef1, snapshot, activity)
                        undoSnapshots[presentRef1]?.add(snapshot)
                        return true
                    }
                }
            }
        }
        return false
    }

    // Restores a snapshot into its target, tells the activity, and ends with activity.rePlay(); a
    // null snapshot returns before any replay. For text layers it may call undo or redo again, so
    // one call can move several stack entries.
    private fun applySnapshot(editPanel: Any?, clipBundle: ActionBundle?, activity: EditActivity) {
        if (clipBundle == null) return
        if (editPanel is Player) {
            val bundle = clipBundle.bundle

            (editPanel as Player).backgroundView.setBackgroundColor(
                bundle.getInt("BgColor", -0x1)
            )
            AppState.editState?.hasChanges = bundle.getBoolean("isCustomBg")
        } else if (editPanel is LottieTemplate) {
            val audio = editPanel.audioAssetManager()
            // All external audio goes first, so a snapshot without a "path" leaves the template
            // with no external track.
            for (audioAsset in audio.assets()) {
                if (isExternal(audioAsset)) {
                    audio.removeAsset(audioAsset)
                }
            }
            val bundle = clipBundle.bundle
            val assetPath = bundle.getString("path")
            if (assetPath != null) {
                val audioAsset: LottieTemplateAudioAsset = LottieTemplateAudioAsset(editPanel)
                setExternal(audioAsset, true)
                setName(audioAsset, bundle.getString("name", ""))
                audioAsset.setAssetPath(assetPath)
                audioAsset.isFadeIn = bundle.getBoolean("isFadeIn")
                audioAsset.isFadeOut = bundle.getBoolean("isFadeOut")
                audioAsset.setStartFrame(0f)
                // The restored track spans template frames 0 to frameCounts; only the cut range
                // comes from the snapshot.
                audioAsset.setEndFrame(editPanel.frameCounts())
                val startUs = bundle.getLong("startUs")
                val durationUs = bundle.getLong("durationUs")
                // getLong returns 0 for missing keys, so the cut range is only restored when the
                // duration is positive.
                if (durationUs > 0 && startUs >= 0) {
                    audioAsset.setCutTimeRange(TimeRange.createWithDurationAndStartUs(startUs, durationUs))
                }
                // Missing volumes fall back to full volume, 1.
                audio.setExteranalVolume(bundle.getFloat("volume", 1f))
                audio.addAsset(audioAsset)
            }
            audio.setVideoSoundVolume(bundle.getFloat("videoVolume", 1f))
            activity.updateMusicButton()
        } else if (editPanel is LottieTemplateImageAsset) {
            val bundle = clipBundle.bundle
            val imageAsset = editPanel
            val orgPath = bundle.getString("orgPath")
            if (orgPath != null) {
                val path = getOrgPath(imageAsset)
                // Each path is written only when it differs; a changed asset path also refreshes
                // the asset editor.
                if (path != orgPath) {
                    setOrgPath(imageAsset, orgPath)
                }
            }


            val assetPath = bundle.getString("path")
            if (assetPath != null) {
                val isChanged = imageAsset.assetPath() != assetPath
                if (isChanged) {
                    imageAsset.setAssetPath(assetPath)
                    activity.assetEditor?.notifyAssetChanged(imageAsset)
                }
            }

            val property = bundle.getSerializable("filterProperty")
            if (property != null && property is FilterProperty) {
                val filterProperty = getFilterProperty(imageAsset)
                // The filter is re-applied through the activity only when it differs from the
                // current one.
                if (filterProperty != property) {
                    activity.updateAssetFilter(property, imageAsset)
                }
            }
            val orientation = bundle.getString("outputOrientation")
            if (orientation == null) {
                imageAsset.setOutputOrientation(null)
            } else {
                imageAsset.setOutputOrientation(Orientation2.valueOf(orientation))
            }
            val startUs = bundle.getLong("startUs")
            val durationUs = bundle.getLong("durationUs")
            // A missing or invalid range clears the cut. The audio branch instead leaves the new
            // track uncut.
            if (durationUs > 0 && startUs >= 0) {
                imageAsset.setCutTimeRange(TimeRange.createWithDurationAndStartUs(startUs, durationUs))
            } else {
                imageAsset.setCutTimeRange(null)
            }
            // getFloat gives 0 for a missing key, but captureSnapshot always writes "speed".
            imageAsset.setSpeed(bundle.getFloat("speed"))
            val cropRect = bundle.getParcelable<RectF>("crop")
            imageAsset.setOutputCropRect(cropRect)
            // Sent unconditionally, so the orientation, cut, speed and crop changes reach the
            // editor as well.
            activity.assetEditor?.notifyAssetChanged(imageAsset)
        } else if (editPanel is ActionLayerModel) {
            val layer = editPanel.layer
            val bundle = clipBundle.bundle
            // Writes values back onto the same text asset objects that push captured.
            for (entry in clipBundle.listBundle.entries) {
                val action = entry.key as LottieTemplateTextAsset
                val layerBundle = entry.value
                action.setText(layerBundle.getString("presentText"))
                action.setTextColor(layerBundle.getInt("textColor"))
                action.setFontName(layerBundle.getString("fontName"))
                action.setAllCaps(layerBundle.getBoolean("isAllCaps"))
                setItalic(action, layerBundle.getBoolean("isItalic"))
                setCustomColor(action, layerBundle.getBoolean("isCustomColor"))
                setCustomBgColor(action, layerBundle.getBoolean("isCustomBgColor"))
                setNoBg(action, layerBundle.getBoolean("noBg"))
                action.setBackgroundColor(layerBundle.getInt("backgroundColor"))
                action.setBackgroundCornersMultiplier(layerBundle.getFloat("backgroundCorners"))
                action.setBackgroundAlpha(layerBundle.getFloat("backgroundAlpha"))
                action.setEnable(layerBundle.getBoolean("isEnable"))
            }
            layer.setPreComBackgroundColor(bundle.getInt("preComBackgroundColor"))
            layer.setScale(bundle.getFloat("fontSize"))
            layer.setTranslate(bundle.getFloat("offsetPosX"), bundle.getFloat("offsetPosY"))
            layer.setRotate(bundle.getFloat("degree"))
            layer.setPreComInFrameNs(bundle.getLong("inFrameNs"))
            layer.setPreComOutFrameNs(bundle.getLong("outFrameNs"))
            // Uses "isLayerEnable", which captureSnapshot may have forced to false for added
            // fonts.
            layer.setEnable(bundle.getBoolean("isLayerEnable"))

            // 如果动画有自定义字体，撤销操作时则无需展示动画，通过这个来判断操作类型
            var fontType: Int? = 0
            if (layer.textAssets().size > 0) {
                fontType = layer.textAssets()[0].getExtData("font_add_type") as Int?
            }
            Logger.log(
                "action",
                "fontType = $fontType,  layerBundle.getBoolean(\"isLayerEnable\") = ${bundle.getBoolean("isLayerEnable")}, layerBundle.getString(\"lastType\") = ${
                    bundle.getString(
                        "lastType"
                    )
                }, asset.fontAnimStatus = ${editPanel.state}"
            )


            // Chaining. Example with stack [A, B], where B is a font_add_type 101 layer: an
            // outside undo restores B's previous state, then sets undoStep to 1 and undoes A with
            // undoFlag, marking A's removed snapshot "undo". That inner pass sees undoStep 1 and
            // stops. A later redo of A finds the mark and redoes B; B's snapshot is unmarked, so
            // the chain ends there.
            if (fontType == 101
                && 111 != editPanel.state // 代表已复制动画
            ) {
                val value = (editPanel as ActionLayerModel).value
                if (value != null && value == 1) {
                    if (undoStep < 1) {
                        undoStep = 1
                        undo(activity, undoFlag)
                    }
                } else if (value != null && value == 2) {
                    if (bundle.getString("lastType") == "undo") {
                        redo(activity, redoFlag)
                    }
                }
            } else {
                // Any other layer still continues a redo whose snapshot a chained undo marked.
                val value: Int? = (editPanel as ActionLayerModel).value
                if (value != null && value == 2) {
                    if (bundle.getString("lastType") == "undo") {
                        redo(activity, redoFlag)
                    }
                }
            }
        }
        // Runs after every applied snapshot, including chained ones; the inner call replays before
        // the outer one.
        activity.rePlay()
    }
}
