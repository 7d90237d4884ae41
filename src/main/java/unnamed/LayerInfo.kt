package unnamed

/**
 * A text animation to add as a layer: id is its bundle folder (a Lottie pre-composition), mName
 * the animation's category title, path its item name, and duration its animation id (10000 is
 * "None", a plain text).
 */
class LayerInfo(
    @JvmField val id: String,
    @JvmField val mName: String,
    @JvmField val path: String,
    @JvmField val duration: Long
)
