/*
 * Saves an AutoSaveState by first inserting the story entity, then each text, image and text time
 * sort entity, each stamped with the story's createTime as its owner.
 */
package unnamed

class StoryInsertOrUpdateAction {
    companion object {
        // Returns null when the story has no text time sorts.
        suspend fun insertOrUpdate(repository: StoryDataRepository, story: AutoSaveState): Unit? {
            repository.storyDao.insert(story.storyEntity)
            story.textEntities.forEach {
                it.owner = story.storyEntity.createTime
                repository.stickerDao.insert(it)
            }
            story.imageEntities.forEach {
                it.owner = story.storyEntity.createTime
                repository.imageDao.insert(it)
            }
            // The result is Unit when the sorts list exists, even if it is empty.
            return story.textTimeSorts?.forEach {
                it.owner = story.storyEntity.createTime
                repository.sortDao.insert(it)
            }
        }
    }
}
