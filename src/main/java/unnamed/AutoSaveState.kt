package unnamed

/** My Story's rows are saved stories. */
typealias StoryData = AutoSaveState

/**
 * One story as saved: its Story row with the texts, images and text sorts it owns. The story
 * being edited is held as AppState.autoSaveState.
 */
class AutoSaveState(
    val storyEntity: StoryEntity,
    val textEntities: MutableList<TextEntity>,
    val imageEntities: MutableList<ImageEntity>,
    val textTimeSorts: MutableList<TextTimeSortEntity>?
) {
    /** The Story row, under the name the editor reads it by. */
    @JvmField
    val entity: StoryEntity = storyEntity

    /** True when the editor changed the story since it was last saved. */
    fun shouldAutoSave(): Boolean = storyEntity.usingLottie

    /**
     * True when the editor changed the story, one of its texts or one of its image slots since
     * it was last saved (StoryEditViewModel.refreshStory marks each).
     */
    fun needsSave(): Boolean = storyEntity.usingLottie || textEntities.any { it.isLayerReady } ||
            imageEntities.any { it.assetLoaded }
}
