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

    /** The text panel is editing a text (its keyboard tab has changed it). */
    @JvmField
    var isTextEditing = false

    /** Counts the changes of the Pro subscription while the text panel is open. */
    @JvmField
    val proStatus = MutableLiveData<Int>()

    /** The fonts of the text panel: the app's own, then the store's. */
    @JvmField
    val fontFamilies: MutableList<FontFamily> = ArrayList()

    /** The font chosen last for the text. */
    @JvmField
    val fontLiveData = MutableLiveData<FontFamily>()

    /** A text's timing was changed (the time tab's reset button turns on). */
    @JvmField
    val fontLoadState = MutableLiveData<Boolean>()

    /** The text bar selected on the time tab. */
    @JvmField
    var selectedTextData: TextEffectBean? = null

    /** The last touch action on a text's bar of the time tab. */
    @JvmField
    val touchAction = MutableLiveData<Int>()

    /** The category of text animations of the selected text. */
    @JvmField
    var selectedTitle = ""

    /**
     * The text panel closed: its state goes (the texts it added, once applied or cancelled, and its
     * timing change), so the next panel, of this story or another, starts clean.
     */
    fun reset() {
        entryList.clear()
        isTextEditing = false
        selectedTextData = null
        fontLoadState.value = false
    }
}
