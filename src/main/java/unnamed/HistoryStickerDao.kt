package unnamed

import androidx.room.Dao

/** The Text table (HistoryStickerDao_Impl): a story's texts. */
@Dao
interface HistoryStickerDao {
    suspend fun DeleteTextCoroutine(text: TextEntity)
}
