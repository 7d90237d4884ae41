/*
 * Snapshots the editable text layers of the current template when the presenter is built, and
 * restores them when editing is cancelled. The init block picks enabled text layers: attachment
 * layers inside a pre-composition, or plain text layers outside one. It hands each one to
 * addLayer, which copies layer-level values and every text asset's styling into a TextBundle kept
 * in layerStates. processCancel later walks layerStates to write those values back onto the same
 * layer and asset objects, then undoes pending text records held by FontManager. The snapshot must
 * therefore be taken before any edit, and the layers must still belong to a live template when
 * cancel runs.
 */
package unnamed

import android.os.Bundle

import androidx.room.withTransaction

import com.jalralin.collagemaker.activity.EditActivity

import kotlinx.coroutines.launch

import org.renrerix.asset.LottieLayerModel
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer

/**
 * 控制数据层逻辑
 */
class ImageTextPresenter(
    var presenterMode: Int? = 0,
    var selectedLayer: LottieLayer? = null
) :
    BasePresenter<TextEditView>() {

    val presenterName = "ImageTextPresenter"
    /**
     * Holds one TextBundle per layer object, read back only by processCancel.
     */
    val layerStates = mutableMapOf<LottieLayer, TextBundle>()
    val layerList = mutableListOf<LottieLayer>()

    /**
     * Used only on cancel to reach the repository for deleting saved text rows; when it is null,
     * the database delete is skipped.
     */
    var activity: EditActivity? = null

    override fun getLogTag(): String {
        return presenterName
    }

    init {
        // Keyed by layerId, so when a layer id appears twice only the last layer is kept. Being a
        // hash map, it hands layers to addLayer in no fixed order rather than template order.
        val templateLayers = hashMapOf<Long, LottieLayer>()
        AppState.templateState?.template?.let { template ->
            template.layers()?.forEach { layer ->
                val isText =
                    layer.preComId() > 0 && layer.layerType() == LottieLayerModel.LottieLayerType.kAttachment || layer.preComId() <= 0 && layer.layerType() == LottieLayerModel.LottieLayerType.kTEXT
                if (isText) {
                    if (layer.isEnable) {
                        templateLayers[layer.layerId()] = layer
                    }
                }
            }
        }
        templateLayers.forEach { (_, layer) ->
            if (presenterMode == 100) {
                addLayer(layer, selectedLayer)
            } else {
                addLayer(layer, null)
            }
        }
    }

    fun addLayer(layer: LottieLayer, selectedLayer: LottieLayer?) {
        val bundle = Bundle()
        val textBundle = TextBundle(bundle)
        val layerId = layer.layerId()
        // The selected layer is handled as just added: it gets a one-time undo snapshot, and its
        // stored enable flag is forced to false, so cancelling hides it again.
        if (selectedLayer != null && layerId == selectedLayer.layerId()) {
            val fontManager = FontAnimManager.instance()
            if (selectedLayer.preComId() > 0 && selectedLayer.layerType() == LottieLayerModel.LottieLayerType.kAttachment && selectedLayer.isEnable) {
                // The snapshot is taken only when no undo list exists yet for this layer id, so
                // reopening the same layer does not stack duplicate "addNewFont" entries; its redo
                // list starts empty.
                if (fontManager.undoSnapshots[selectedLayer.layerId()] == null) {
                    val actionLayer = ActionLayerModel(selectedLayer)
                    val assets = hashMapOf<Any, Bundle>()
                    selectedLayer.assets().forEach { asset ->
                        if (asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                            assets[asset] = Bundle()
                        }
                    }
                    val actionBundle = ActionBundle(Bundle(), assets)
                    actionBundle.bundle.putString("addFont", "addNewFont")
                    fontManager.captureSnapshot(actionLayer, actionBundle)
                    fontManager.undoSnapshots[selectedLayer.layerId()] =
                        mutableListOf(actionBundle)
                    fontManager.redoSnapshots[selectedLayer.layerId()] =
                        mutableListOf()
                }
            }
            bundle.putBoolean("isLayerEnable", false)
            bundle.putInt("fontAnimStatus", 0)
        } else {
            bundle.putBoolean("isLayerEnable", layer.isEnable)
            // Only the first text asset's "font_add_type" extra is stored; a missing or non-Int
            // value leaves "fontAnimStatus" unset.
            if (layer.textAssets().size > 0) {
                (layer.textAssets()[0].getExtData("font_add_type") as Int?)?.let {
                    bundle.putInt("fontAnimStatus", it)
                }
            }
        }
        // 其他的状态
        bundle.putLong("inFrameNs", layer.preComInFrameNs())
        bundle.putLong("outFrameNs", layer.preComOutFrameNs())
        bundle.putInt("preComBackgroundColor", layer.preComBackgroundColor())
        bundle.putFloat("scale", layer.scale())
        bundle.putFloat("offsetX", layer.translate().x)
        bundle.putFloat("offsetY", layer.translate().y)
        // 文本
        layer.assets().forEach { asset ->
            if (asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                val bd = Bundle()
                // The cast relies on the Text asset type check just above.
                asset as LottieTemplateTextAsset
                bd.putString("presentText", asset.presentText())
                bd.putInt("textColor", asset.textColor())
                bd.putFloat("fontSize", asset.fontSize())
                bd.putString("fontName", asset.fontName())
                bd.putBoolean("isAllCaps", asset.isAllCaps)
                bd.putBoolean("isItalic", AppUtils3.isItalic(asset))
                bd.putBoolean("isCustomColor", AppUtils3.isCustomColor(asset))
                bd.putBoolean("isCustomBgColor", AppUtils3.isCustomBgColor(asset))
                bd.putBoolean("noBg", AppUtils3.isNoBg(asset))
                bd.putInt("backgroundColor", asset.inBackgroundColor())
                bd.putFloat("backgroundCorners", asset.backgroundCorners())
                bd.putFloat("backgroundAlpha", asset.inBackgroundAlpha())
                bd.putBoolean("isEnable", asset.isEnable)
                // Keyed by the asset object itself, so processCancel writes each value straight
                // back onto the same asset.
                textBundle.bundles[asset] = bd
            }
        }
        layerStates[layer] = textBundle
    }

    fun processCancel(): Boolean {
        AppState.templateState?.template?.let { template ->
            // 将保存的状态写回模板
            layerStates.forEach { (layer, layerBundle) ->
                if (template.getNativePtr() == 0L) {
                    // A zero native pointer stops the restore and returns false; the check runs
                    // before each layer, so layers handled earlier stay written back.
                    return false
                }
                // With supported styles exactly {kBackgroundColor}, this is true: the layer's
                // pre-comp background colour is restored and each asset's background colour is
                // left alone. With any other style set, the asset colours are restored and the
                // pre-comp colour is not.
                val isColorOnly =
                    layer.preComSupportedStyles().size == 1 && layer.preComSupportedStyles()
                        .contains(LottieLayer.LayerStyle.kBackgroundColor)
                layerBundle.bundles.forEach { (asset, bundle) ->
                    asset.setText(bundle.getString("presentText"))
                    asset.setTextColor(bundle.getInt("textColor"))
                    asset.setFontSize(bundle.getFloat("fontSize"))
                    asset.setFontName(bundle.getString("fontName"))
                    asset.setAllCaps(bundle.getBoolean("isAllCaps"))
                    AppUtils3.setItalic(asset, bundle.getBoolean("isItalic"))
                    AppUtils3.setCustomColor(asset, bundle.getBoolean("isCustomColor"))
                    AppUtils3.setCustomBgColor(asset, bundle.getBoolean("isCustomBgColor"))
                    AppUtils3.setNoBg(asset, bundle.getBoolean("noBg"))
                    if (!isColorOnly) {
                        asset.setBackgroundColor(bundle.getInt("backgroundColor"))
                    }
                    asset.setBackgroundCornersMultiplier(bundle.getFloat("backgroundCorners"))
                    asset.setBackgroundAlpha(bundle.getFloat("backgroundAlpha"))
                    asset.setEnable(bundle.getBoolean("isEnable"))
                }
                layer.setEnable(layerBundle.bundle.getBoolean("isLayerEnable"))
                layer.setPreComInFrameNs(layerBundle.bundle.getLong("inFrameNs"))
                layer.setPreComOutFrameNs(layerBundle.bundle.getLong("outFrameNs"))
                layer.setScale(layerBundle.bundle.getFloat("scale"))
                layer.setTranslate(
                    layerBundle.bundle.getFloat("offsetX"),
                    layerBundle.bundle.getFloat("offsetY")
                )
                if (isColorOnly) {
                    layer.setPreComBackgroundColor(layerBundle.bundle.getInt("preComBackgroundColor"))
                }
            }
            val fontManager = FontManager
            // Pending text records are undone according to their save type. Type 0 hides the layer
            // named by the entity's preComId. Type 1 drops the entity from the auto-save list and
            // deletes it from the database inside a transaction.
            fontManager.entities.forEach { record ->
                if (template.getNativePtr() == 0L) {
                    return false
                }
                if (record?.saveTableType == 0) {
                    val layer =
                        AppState.templateState?.template?.layerById(record.textEntity.preComId)
                    layer?.setEnable(false)
                } else if (record?.saveTableType == 1) {
                    AppState.autoSaveState?.textEntities?.remove(record.textEntity)
                    // The delete runs in a launched coroutine, so processCancel can return true
                    // before the row is removed.
                    CoroutineScopes.scope.launch {
                        activity?.viewModel?.repository?.let { repository ->
                            val textEntity = record.textEntity
                            repository.database.withTransaction {
                                DeleteTextCoroutine(repository, textEntity)
                            }
                        }
                    }
                }
            }
            // Hides the view once all state has been written back; true tells the caller the
            // restore finished.
            data?.onVisibilityChanged(false)
            return true
        }
        // Reached only when there is no template state or template, in which case nothing is
        // restored.
        return false
    }
}
