package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.jalralin.collagemaker.room.StoryDataBase
import kotlinx.coroutines.launch

typealias StoryDataRepository = EditDatabase

/** My Story's saved stories; their count is kept in AppState.storyCount (100 at most). */
class StoryViewModel(application: Application) : AndroidViewModel(application) {
    val repository = StoryDataRepository(StoryDataBase.companion.getDatabase(application))

    private val storyCount = repository.storyDao.getStoryCount()
    private val countObserver = Observer<Int> { AppState.storyCount = it ?: 0 }

    init {
        storyCount.observeForever(countObserver)
    }

    /** Removes the story's rows and its cover (DeleteStoryCoroutine). */
    fun deleteStory(story: StoryData) {
        viewModelScope.launch {
            unnamed.deleteStory(this@StoryViewModel, story)
        }
    }

    override fun onCleared() {
        storyCount.removeObserver(countObserver)
    }
}
