/*
 * Wraps each text asset of the edit activity's current Lottie layer in a TextEntity and adds it to
 * the shared font entry list, then starts playback.
 */
package com.jalralin.collagemaker.activity

import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateTextAsset
import unnamed.AppState
import unnamed.FontAnimTextEntity
import unnamed.FontManager
import unnamed.TextEntity

class TextAssetCollector(private val task: AddPreCompTask) : Runnable {

	override fun run() {
		val frameTime = task.editActivity.lottieLayer

		if (frameTime != null) {
			val assets = frameTime.assets()
			if (assets != null) {
				for (asset in assets) {
					if (asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
						// Without an autosaved story, the creation time falls back to 0.
						val createTime = AppState.autoSaveState?.storyEntity?.createTime ?: 0L
						val texts = FontManager.entryList
						val textAsset = asset as LottieTemplateTextAsset
						val ps1 = TextEntity(createTime, textAsset, task.editActivity.lottieLayer!!, task.preComPath, task.storeItem.dirName, task.storeItem.name, task.storeItem.preAnimId)
						val ps = ps1
						ps.layer = task.editActivity.lottieLayer
						ps.asset = textAsset
						// Only a positive pending index overrides the entity's layer index; zero
						// or a negative value leaves it as it is.
						if (task.editActivity.pendingIndex > 0) {
							ps.layerIndex = task.editActivity.pendingIndex
						}
						texts.add(FontAnimTextEntity(ps, null, 2))
					}
				}
			}
		}
		// Playback starts even when there is no layer or the layer has no assets.
		task.editActivity.playLayer()
	}
}
