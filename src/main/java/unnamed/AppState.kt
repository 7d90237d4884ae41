package unnamed

import android.app.Activity
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's session state, shared by the screens: the main activity, the story being edited and
 * its template state, the picker's last tab and folder, and one-shot flags between screens.
 * Several fields are read under more than one name; each such name is the same value.
 */
object AppState {
    @JvmField
    val instance: AppState = this

    const val DEBUG = false

    /** The last image-load failure code (ImageUtils). */
    @JvmField
    val errorFlags = AtomicInteger()

    /** The main screen while it exists; finished and replaced when a new one starts. */
    @JvmStatic
    var currentActivity: Activity? = null
    var activity: Activity?
        get() = currentActivity
        set(value) {
            currentActivity = value
        }
    var mainActivity: Activity?
        get() = currentActivity
        set(value) {
            currentActivity = value
        }

    /** The story being edited, or null; also the one the main screen's auto-save tip is about. */
    @JvmField
    var autoSaveState: AutoSaveState? = null
    val autoSave: AutoSaveState?
        get() = autoSaveState
    val currentProject: AutoSaveState?
        get() = autoSaveState

    fun getAutoSaveState(): AutoSaveState? = autoSaveState
    fun setAutoSaveState(state: AutoSaveState?) {
        autoSaveState = state
    }

    /** The saved story My Story opens in the editor. */
    var editingStory: StoryData? = null

    /** The editor's template state (background, lock, text colour choice). */
    @JvmField
    var templateState: TemplateState? = null
    var editState: TemplateState?
        get() = templateState
        set(value) {
            templateState = value
        }

    @JvmField
    var storyCount = 0
    fun getStoryCount(): Int = storyCount

    private var showMyStoryOnResume = false
    fun needShowMyStory(): Boolean = showMyStoryOnResume
    fun setNeedShowMyStory(show: Boolean) {
        showMyStoryOnResume = show
    }

    private var autoSaveTipShown = false
    fun getAutoSaveTipShown(): Boolean = autoSaveTipShown
    fun setAutoSaveTipShown(shown: Boolean) {
        autoSaveTipShown = shown
    }

    /** The splash starts the main screen with CLEAR_TOP once when this is set. */
    var clearTaskOnLaunch = false

    /** Hidden test mode (Settings): the store reloads everything from the server. */
    var isTestMode = false
    val forceServerUpdate: Boolean
        get() = isTestMode

    var isRemoteEnabled = false
    val remoteConfigEnabled: Boolean
        get() = isRemoteEnabled

    var enabled = true
    var pickerTab = 0
    var pickerFolder = ""
    var saving = false
    var resultDone = false
    var exitEditing = false
    var sharedToOtherApp = false
}
