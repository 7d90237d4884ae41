package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao

/** The Story table (StoryDao2): one row per saved story. */
@Dao
interface TextDao {
    fun getStoryCount(): LiveData<Int>

    suspend fun insert(story: StoryEntity)

    suspend fun DeleteStoryCoroutine3(story: StoryEntity)
}
