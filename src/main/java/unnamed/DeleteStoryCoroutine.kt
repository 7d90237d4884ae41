package unnamed

import androidx.room.withTransaction
import kotlinx.coroutines.launch

suspend fun deleteStory(storyViewModel: StoryViewModel, story: StoryData) {
    val repository = storyViewModel.repository
    repository.database.withTransaction {
        repository.storyDao.delete(story)
    }
    // Reached only after the delete transaction commits; the cover file removal is launched, not
    // awaited.
    val filesPath = AppUtils.context.filesDir.absolutePath + "/my_story_cover/${story.info.id}.webp"
    CoroutineScopes.removeScope.launch(CoroutineContexts.launchContext) {
        FileUtils.deleteFile(filesPath)
    }
}
