package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The text editing session's shared state: whether a text was moved, the scale of the text being
 * pinched, and the texts with an animation added in this session (saved with the story).
 */
object FontManager {
    @JvmField
    val instance: FontManager = this

    /** A text was dragged on the canvas. */
    @JvmField
    var hasMove = false

    /** The scale of the text being pinched. */
    @JvmField
    val scaleState = MutableLiveData<Float>()

    /** The texts added in this session, each with how it is to be saved. */
    @JvmField
    val entryList: MutableList<FontAnimTextEntity> = ArrayList()
    val entities: MutableList<FontAnimTextEntity>
        get() = entryList
}
