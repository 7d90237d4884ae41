package unnamed

import com.google.android.exoplayer2.video.VideoListener

/** Follows the Pro page's video. */
class PlayerEventListener(private val fragment: SubscribeProFragment) : VideoListener
