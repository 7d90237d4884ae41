package unnamed

import android.animation.AnimatorListenerAdapter

/** An animator listener that overrides only what it needs (the crop view: the end of a run). */
open class AnimatorEndListener : AnimatorListenerAdapter()
