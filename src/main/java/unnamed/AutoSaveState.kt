package unnamed

/** My Story's rows are saved stories. */
typealias StoryData = AutoSaveState

/**
 * One story as saved: its Story row and the rows of its texts, image slots and text timing. The
 * story being edited is held as AppState.autoSaveState; the editor keeps the rows in step with
 * the template and marks what changed (StoryEditViewModel.refreshStory).
 */
class AutoSaveState(
    val storyEntity: StoryEntity,
    val textEntities: MutableList<TextEntity> = mutableListOf(),
    val imageEntities: MutableList<ImageEntity> = mutableListOf(),
    val textTimeSortEntities: MutableList<TextTimeSortEntity>? = null
) {
    /** The Story row, under the name the editor reads it by. */
    val entity: StoryEntity
        get() = storyEntity

    /** True when the editor changed the story, a text or an image slot since it was last saved. */
    fun needsSave(): Boolean = storyEntity.usingLottie || textEntities.any { it.isLayerReady } ||
            imageEntities.any { it.assetLoaded }

    fun shouldAutoSave(): Boolean = needsSave()
}
