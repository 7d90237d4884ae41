package unnamed

import androidx.room.Dao

/** The TextTimeOrigin table (TextTimeLayerDao): a text layer's timing as the template gave it. */
@Dao
interface TextTimeDao {
    suspend fun DeleteTextLayerCoroutine(layerId: Long)
}
