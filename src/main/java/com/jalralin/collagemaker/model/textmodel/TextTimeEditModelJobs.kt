package com.jalralin.collagemaker.model.textmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.renrerix.suit.LottieLayer
import unnamed.SaveOriginTextTimeJob
import unnamed.TextTimeResetLayersJob

/** Keeps, once per story, the timing the template gave each of the texts (by layer id). */
fun TextTimeEditModel.saveOriginTextTime(layers: Map<Long, LottieLayer>) {
    viewModelScope.launch { SaveOriginTextTimeJob(this@saveOriginTextTime, layers).saveOriginTextTime() }
}

/** Gives the texts back the timing the template gave them; data hears the texts once done. */
suspend fun TextTimeEditModel.resetRepeatLayers(layers: Map<Long, LottieLayer>?, data: MutableLiveData<Map<Long, LottieLayer>>) {
    TextTimeResetLayersJob(this, layers ?: emptyMap(), data).resetTextTimeLayers()
}
