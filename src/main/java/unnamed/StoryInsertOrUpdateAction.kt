package unnamed

class StoryInsertOrUpdateAction {
    companion object {
        // Returns null when the story has no text time sorts.
        suspend fun insertOrUpdate(repository: StoryDataRepository, story: AutoSaveState): Unit? {
            // The story is inserted first. Every child row is then tagged with its createTime as
            // owner.
            repository.storyDao.insert(story.story)
            story.texts.forEach {
                it.owner = story.story.createTime
                repository.stickerDao.insert(it)
            }
            story.images.forEach {
                it.owner = story.story.createTime
                repository.imageDao.insert(it)
            }
            return story.textTimeSorts?.forEach {
                it.owner = story.story.createTime
                repository.sortDao.insert(it)
            }
        }
    }
}
