package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs on the player's thread: shows the frame at timeNs with the media the slots now hold,
 * then runs action on the main thread.
 */
class PlayerTask(val player: Player, val timeNs: Long, val action: Runnable) : Runnable {
    override fun run() {
        player.seekTo(timeNs)
        Handler(Looper.getMainLooper()).post(action)
    }
}
