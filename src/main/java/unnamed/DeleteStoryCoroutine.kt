/*
 * Runs the story deletion inside one Room transaction, then deletes the story's cover file on the
 * IO dispatcher in the app-wide scope.
 */
package unnamed

import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun deleteStory(storyViewModel: StoryViewModel, story: StoryData) {
    val repository = storyViewModel.repository
    repository.database.withTransaction {
        DeleteStoryCoroutine2(repository, story)
    }
    val filesPath = AppUtils.context.filesDir.absolutePath + "/my_story_cover/${story.storyEntity.createTime}.webp"
    // The launch is not joined, so the function returns before the cover file is removed.
    CoroutineScopes.getAppScope().launch(Dispatchers.IO) {
        FileUtils.deleteFile(filesPath)
    }
}
