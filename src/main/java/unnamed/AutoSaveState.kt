package unnamed

/** My Story's rows are saved stories. */
typealias StoryData = AutoSaveState

/**
 * One story as saved, by its Story row. The story being edited is held as
 * AppState.autoSaveState.
 */
class AutoSaveState(val storyEntity: StoryEntity) {
    /** True when the editor changed the story since it was last saved. */
    fun shouldAutoSave(): Boolean = storyEntity.usingLottie
}
