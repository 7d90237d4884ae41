package unnamed

import androidx.room.Dao

/** The Image table (ImageDaoImpl): the photos and videos a story's slots hold. */
@Dao
interface StoryDao {
    suspend fun insert(image: ImageEntity)
}
