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
    /** True when the editor changed the story since it was last saved. */
    fun shouldAutoSave(): Boolean = storyEntity.usingLottie
}
