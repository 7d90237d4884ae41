package unnamed

/** What the text presenter tells its screen: a text was shown or hidden, a change was kept. */
interface TextEditView {
    fun onVisibilityChanged(visible: Boolean)

    fun onDismiss() {
    }
}
