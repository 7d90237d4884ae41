/*
 * Runs one of two deferred UI jobs for the edit screen, chosen by kind. Kind 0 runs after layout
 * and sizes and shows or hides the watermark overlay, using the container's measured size and the
 * GLSize passed as arg. Kind 1 runs with the Player as arg. It builds the asset menu, restores the
 * asset being edited, refreshes the music button, and seeds the action manager with a baseline
 * undo snapshot for each editable target. Both kinds cast owner to EditPlayerListener, so any
 * other owner makes the cast throw.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import org.renrerix.asset.LottieLayerModel
import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.gl.GLSize
import org.renrerix.suit.LottieLayer
import videostory.template.animatedstorymaker.R

class EditTask(val kind: Int, val owner: Any, val arg: Any) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Sizes the watermark button and its frame relative to the player height
                val ratio = (arg as GLSize).maxMinRatio()
                // The button side is a fraction of the container height. For example, with a
                // maxMinRatio of 1.778, vh is 9 / 408.9 ≈ 0.022. A height of 1000 then gives a
                // side of about 22 and a padding of 19.
                val vh = 9.0 / (230 * ratio)
                val me = (owner as EditPlayerListener)
                val width = me.activity.playerContainer.width
                val height = me.activity.playerContainer.height
                // The measured container size is stored as view tags on the container.
                me.activity.playerContainer.setTag(R.id.kn, width)
                me.activity.playerContainer.setTag(R.id.kl, height)
                val side = vh * height
                val padding = (side * 0.9).toInt()

                val imageView = me.activity.findViewById<AppCompatImageView>(R.id.f7)
                val param = imageView.layoutParams
                param.width = padding
                param.height = padding

                val watermarkLayout = me.activity.findViewById<FrameLayout>(R.id.lw)
                val layoutParams = watermarkLayout.layoutParams as ConstraintLayout.LayoutParams
                // The frame width is a fixed fraction of the container width plus the icon
                // padding. For example, a width of 562 with a padding of 19 gives 87 + 19 = 106.
                layoutParams.width = (width * 0.1565217391304348 + padding).toInt()
                layoutParams.height = (side + padding).toInt()
                // Both margins subtract or add a fifth of the padding, so the frame's inset
                // follows the icon size.
                layoutParams.rightMargin = (width * 0.036f + padding * 0.2).toInt()
                layoutParams.bottomMargin = (side - padding * 0.2).toInt()

                val watermarkLayout1 = (owner as EditPlayerListener).activity.findViewById<FrameLayout>(R.id.lw)
                val watermarkVisible = (owner as EditPlayerListener).activity.showWatermark

                if (watermarkLayout1 != null) {
                    val viewVisibility = if (watermarkVisible) View.VISIBLE else View.GONE
                    // Visibility is assigned only when it differs from the current value.
                    if (watermarkLayout1.visibility != viewVisibility) {
                        watermarkLayout1.visibility = viewVisibility
                    }
                }
            }
            1 -> {
                val me = owner as EditPlayerListener
                // The controller is built from the template's image assets on every run.
                me.activity.assetEditor = AssetMenuController(me.activity, me.activity.lottieTemplate.imageAssets(), me.activity)
                val assets = me.activity.lottieTemplate.imageAssets()
                val assetCount = assets.size
                // The index is range-checked before lookup, so a negative or stale index leaves
                // editingAsset and pendingResult untouched. pendingResult is cleared after running
                // so it fires only once.
                if (me.activity.editingAssetIndex >= 0 && assetCount > me.activity.editingAssetIndex) {

                    me.activity.editingAsset = me.activity.lottieTemplate.imageAssets()[me.activity.editingAssetIndex]

                    me.activity.pendingResult?.run()
                    me.activity.pendingResult = null
                }

                me.activity.updateMusicButton()

                val actionManager = me.activity.actionManager

                val template = me.activity.lottieTemplate

                val player = arg as Player

                // When the template is not loaded, the existing undo and redo maps are left as
                // they are.
                if (template.isLoaded) {

                    val mts = template

                    actionManager.template = mts
                    // Clearing both maps discards any history kept for a previously loaded
                    // template.
                    actionManager.undoSnapshots.clear()
                    actionManager.redoSnapshots.clear()

                    // Each editable target starts with a snapshot of its current state
                    actionManager.undoSnapshots[player] = mutableListOf(
                        ActionBundle(Bundle(), mutableMapOf<Any, Bundle>())
                            .also { snapshot -> actionManager.captureSnapshot(player, snapshot) }
                    )
                    actionManager.redoSnapshots[player] = ArrayList ()

                    actionManager.undoSnapshots[mts] = mutableListOf(
                        ActionBundle(Bundle(), mutableMapOf<Any, Bundle>())
                            .also { snapshot -> actionManager.captureSnapshot(mts, snapshot) }
                    )
                    actionManager.redoSnapshots[mts] = ArrayList ()

                    // The map is keyed by layerId, so if two enabled layers share an id, the later
                    // one wins.
                    val layers = HashMap<Long, LottieLayer>()
                    mts.layers().forEach { layer ->
                        val attachment =
                            layer.preComId() > 0 && layer.layerType() == LottieLayerModel.LottieLayerType.kAttachment
                        val text =
                            layer.preComId() <= 0 && layer.layerType() == LottieLayerModel.LottieLayerType.kTEXT
                        if (attachment || text) {

                            if (layer.isEnable) {
                                layers[layer.layerId()] = layer
                            }
                        }
                    }

                    layers.forEach {
                        val mtl = ActionLayerModel(it.value)
                        val bundles = HashMap<Any, Bundle>()
                        // Only text assets get an empty Bundle slot in the snapshot map given to
                        // captureSnapshot.
                        it.value.assets().forEach {
                            if (it.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
                                bundles[it] = android.os.Bundle()
                            }
                        }
                        // Layer history is keyed by the Long layer id rather than by the
                        // ActionLayerModel wrapper, which is rebuilt on each run.
                        actionManager.undoSnapshots[it.value.layerId()] = mutableListOf(
                            ActionBundle (Bundle(), bundles)
                                .also { snapshot -> actionManager.captureSnapshot(mtl, snapshot) }
                        )
                        actionManager.redoSnapshots[it.value.layerId()] = ArrayList ()
                    }

                    // Each image asset object serves as its own key for its undo and redo stacks.
                    template.imageAssets().forEach {
                        actionManager.undoSnapshots[it] = mutableListOf(
                            ActionBundle(Bundle(), mutableMapOf<Any, Bundle>())
                                .also { snapshot -> actionManager.captureSnapshot(it, snapshot) }
                        )
                        actionManager.redoSnapshots[it] = ArrayList ()
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }

}
