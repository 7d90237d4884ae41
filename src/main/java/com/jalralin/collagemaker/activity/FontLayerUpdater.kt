/*
 * Adds the given Lottie layer to the text fragment presenter's layer list and points the shared
 * font selection at the font family of the layer's first text asset. Nothing happens unless the
 * layer is non-null and a TextFragment is found under its class-name tag.
 */
package com.jalralin.collagemaker.activity

import org.renrerix.asset.LottieTemplateTextAsset
import org.renrerix.suit.LottieLayer
import unnamed.FontFileUtils
import unnamed.FontManager
import unnamed.ImageTextPresenter
import unnamed.TextFragment

class FontLayerUpdater(private val task: AddPreCompTask, private val layer: LottieLayer?) {

	fun invokeSuspend() {
		val selectedFamilyObj = task.editActivity.supportFragmentManager.findFragmentByTag(TextFragment::class.java.name) as? TextFragment

		if (layer != null && selectedFamilyObj != null) {
			val presenter = selectedFamilyObj.presenter
			presenter.activity = selectedFamilyObj.editActivity
			val layerList = presenter.layerList
			layerList.add(layer)
			// Requires at least one text asset, with the first being a LottieTemplateTextAsset, or
			// the index or cast throws.
			val fontName = (layer.textAssets()[0] as LottieTemplateTextAsset).fontName()
			val fontPath = FontFileUtils.getFontPath(fontName)

			// Select every font family that matches the layer's font
			for (family in FontManager.fontFamilies) {
				if (family.matches(fontPath)) {
					// Each match overwrites the LiveData value, so with several matches the last
					// matching family is the one that stays selected.
					FontManager.fontLiveData.setValue(family)
				}
			}
		}
	}
}
