package unnamed

import android.app.Activity

/** Ad-related session state: a share to another app under way, and a native ad on screen. */
object AdState {
    /** Set when a share intent starts, with the activity that started it. */
    var shareStarted = false
    var pendingActivity: Activity? = null

    var nativeAdVisible = false

    /** Store previews may play (no full-screen ad over them). */
    var canPlayVideo = true
}
