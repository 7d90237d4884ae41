package unnamed

import org.renrerix.suit.LottieLayer

/** A point of the text timeline: the story time (ns) and the text layer selected there. */
class TrackListInfo(val timeNs: Long, val layer: LottieLayer?)
