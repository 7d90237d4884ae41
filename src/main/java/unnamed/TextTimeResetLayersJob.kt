/*
 * Restores each Lottie layer's in and out frame times from the stored originals for the current
 * story. It then publishes the layer map through LiveData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.jalralin.collagemaker.model.textmodel.TextTimeEditModel

import org.renrerix.suit.LottieLayer

class TextTimeResetLayersJob(
    private val model: TextTimeEditModel,
    private val layerMap: Map<Long, LottieLayer>,
    private val liveData: MutableLiveData<Map<Long, LottieLayer>>

){

    suspend fun resetTextTimeLayers(){
        for(name in layerMap){
            val layer = name.value
            val createTime = AppState.autoSaveState?.storyEntity?.createTime ?: 0L
            val dao = (model.dao.value as EditDatabase).textTimeDao
            // Originals are looked up by layer ID and story createTime, which is 0 when no
            // autosave story exists; a layer with no stored row keeps its current times.
            val origin = dao.queryOrigin(layer.layerId(), createTime)
            if(origin != null){
                layer.setPreComInFrameNs(origin.originalInFrameNs)
                layer.setPreComOutFrameNs(origin.originalOutFrameNs)
            }
        }
        // postValue lets observers get the updated map even when this suspend function runs off
        // the main thread.
        liveData.postValue(layerMap)
    }

}
