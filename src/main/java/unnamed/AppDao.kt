package unnamed

import androidx.room.Dao

/** The TextTimeSort table (TextTimeSortDao): the order of a story's text layers on the timeline. */
@Dao
interface AppDao {
    suspend fun insert(sort: TextTimeSortEntity)

    suspend fun update(sort: TextTimeSortEntity)

    suspend fun DeleteTextSortCoroutine(sort: TextTimeSortEntity)
}
