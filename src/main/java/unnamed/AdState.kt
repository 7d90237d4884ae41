package unnamed

import android.app.Activity
import javax.microedition.khronos.egl.EGLContext

/** Ad-related session state: a share to another app under way, and a native ad on screen. */
object AdState {
    /** Set when a share intent starts, with the activity that started it. */
    var shareStarted = false
    var pendingActivity: Activity? = null

    var nativeAdVisible = false

    /** Store previews may play (no full-screen ad over them). */
    var canPlayVideo = true

    /** The editor player's state when it last loaded a template. */
    var playerStatus: Player.PlayerState? = null

    /**
     * The GL context the editor's contexts share objects with. EGL_NO_CONTEXT (nothing shared)
     * once the first context is made (GLTextureView); null before, as EGL is only touched where
     * the platform has it.
     */
    @JvmField
    var sharedContext: EGLContext? = null

    /** What the person did on the current story's screens; nothing is recorded while null. */
    var current: Usage? = null

    class Usage {
        /** The filter screen applied a filter to one slot, or to all of them. */
        var filterApplied = false
        var filterAppliedToAll = false
    }
}
