/*
 * Records the original text timing of each Lottie layer for the current story. It stamps each
 * layer with the story's createTime and inserts the whole list in one Room transaction.
 */
package unnamed

import androidx.room.withTransaction

import com.jalralin.collagemaker.model.textmodel.TextTimeEditModel

import org.renrerix.suit.LottieLayer

class SaveOriginTextTimeJob(
    private val model: TextTimeEditModel,
    private val layerMap: Map<Long, LottieLayer>
) {

    suspend fun saveOriginTextTime(){
        val list = ArrayList<TextTimeOrigin>()
        // Falls back to 0 when no autosave story exists, so the rows are then keyed by 0.
        val createTime = AppState.autoSaveState?.storyEntity?.createTime ?: 0L
        for(entry in layerMap){
            list.add(TextTimeOrigin(createTime, entry.value))
        }
        val editDatabase = model.dao.value as EditDatabase
        editDatabase.database.withTransaction {
            insertOriginTextTime(editDatabase, list)
        }
    }

}
