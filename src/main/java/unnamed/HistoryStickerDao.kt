package unnamed

import androidx.room.Dao

/** The Text table (HistoryStickerDao_Impl): a story's texts. */
@Dao
interface HistoryStickerDao {
    suspend fun insert(text: TextEntity)

    suspend fun DeleteTextCoroutine(text: TextEntity)
}
