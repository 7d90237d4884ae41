package unnamed

import androidx.room.Dao

/** The TextTimeOrigin table (TextTimeLayerDao): a text layer's timing as the template gave it. */
@Dao
interface TextTimeDao {
    suspend fun DeleteTextLayerCoroutine(layerId: Long)

    /** The timing the story (owner) first had for the text layer, or null. */
    suspend fun queryOrigin(layerId: Long, owner: Long): TextTimeOrigin?

    suspend fun insert(origin: TextTimeOrigin)

    suspend fun insertTextTimeOrigin(origin: TextTimeOrigin)
}
