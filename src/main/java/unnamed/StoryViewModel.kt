package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** My Story's saved stories. */
class StoryViewModel(application: Application) : AndroidViewModel(application) {
    val repository = StoryDataRepository()

    /** Takes the story off the list. */
    fun deleteStory(story: StoryData) {
        repository.storyLiveData.value = repository.storyLiveData.value.orEmpty() - story
    }
}

/** The saved stories, as a list that screens observe; empty until stories are saved. */
class StoryDataRepository {
    val storyLiveData: MutableLiveData<List<StoryData>> = MutableLiveData(emptyList())
}
