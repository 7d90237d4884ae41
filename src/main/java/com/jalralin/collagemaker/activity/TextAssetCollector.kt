package com.jalralin.collagemaker.activity

import org.renrerix.asset.LottieTemplateAsset
import org.renrerix.asset.LottieTemplateTextAsset
import unnamed.AppState
import unnamed.FontAnimTextEntity
import unnamed.FontManager
import unnamed.TextEntity

class TextAssetCollector(private val task: AddPreCompTask) : Runnable {

	override fun run() {
		val frameTime = task.activity.lottieLayer

		if (frameTime != null) {
			val assets = frameTime.assets()
			if (assets != null) {
				for (asset in assets) {
					if (asset.assetType() == LottieTemplateAsset.LottieTemplateAssetType.Text) {
						// Without a session record, createTime falls back to 0.
						val createTime = AppState.session?.record?.createTime ?: 0L
						val texts = FontManager.animTexts
						val textAsset = asset as LottieTemplateTextAsset
						val ps1 = TextEntity(createTime, textAsset, task.activity.lottieLayer!!, task.compName, task.pack.dirName, task.item.name, task.item.preAnimId)
						val ps = ps1
						ps.layer = task.activity.lottieLayer
						ps.asset = textAsset
						// A layerIndex of zero or below leaves the entity's own value.
						if (task.activity.viewModel.layerIndex > 0) {
							ps.layerIndex = task.activity.viewModel.layerIndex
						}
						// Each text asset adds one entry; earlier entries are kept.
						texts.add(FontAnimTextEntity(ps))
					}
				}
			}
		}
		// Playback starts even when there is no layer or no assets.
		task.activity.playLayer()
	}
}
