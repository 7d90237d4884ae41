package unnamed

import android.os.SystemClock

/** Drops repeated taps: an action under a key is allowed once per interval. */
object ClickGuard {
    private val lastTimes = HashMap<String, Long>()

    /** True for a tap that follows another tap by less than half a second. */
    @JvmStatic
    fun isFastClick(): Boolean = !isAllowed("click", 500)

    @JvmStatic
    @Synchronized
    fun isAllowed(key: String, intervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastTimes[key]
        if (last != null && now - last < intervalMs) return false
        lastTimes[key] = now
        return true
    }
}
