package unnamed

/** My Story's rows are saved stories. */
typealias StoryData = AutoSaveState

/**
 * One story as saved: its Story row with the texts, images and text time sorts that belong to it.
 * The story being edited is held as AppState.autoSaveState.
 */
class AutoSaveState(
    val storyEntity: StoryEntity,
    val textEntities: MutableList<TextEntity>,
    val imageEntities: MutableList<ImageEntity>,
    val textTimeSortEntities: MutableList<TextTimeSortEntity>?
) {
    /** True when the story, a text or an image changed since it was last saved. */
    fun shouldAutoSave(): Boolean {
        return storyEntity.usingLottie || textEntities.any { it.isLayerReady } ||
            imageEntities.any { it.assetLoaded }
    }
}
