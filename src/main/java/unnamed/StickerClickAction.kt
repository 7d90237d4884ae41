/*
 * Handles a row item's callbacks and picks the behaviour from the type code given at construction:
 * 0 for a tap, 1 for a long press, 2 for a swipe, and any other code throws.
 */
package unnamed

class StickerClickAction(private val type: Int, private val fragment: TextTimeEditFragment) :
    Function2<TextEffectBean, TextDataTimeAdapter, Unit> {
    override fun invoke(bean: TextEffectBean, adapter: TextDataTimeAdapter) {
        when (type) {
            0 -> {
                //点击回调
                fragment.apply {
                    if (activity == null) return
                    // Tapping the item that is already selected only pauses the player if it is
                    // playing, and only while the activity is not finishing. Tapping any other
                    // item moves the selection to it.
                    if (bean.isSelected) {
                        if (activity?.isFinishing == false) {
                            val state = editActivity?.playerOrNull?.playState
                            if (state == Player.PlayerState.Playing) {
                                editActivity?.togglePlayState()
                            }
                        }
                    } else {
                        deselect(adapter)
                        FontManager.selectedTextData = bean
                        selectText(bean, adapter)
                    }
                }
            }
            // A long press does nothing.
            1 -> {
                //长按回调
            }
            2 -> {
                //Swipe回调
                fragment.apply {
                    deselect(adapter)
                    FontManager.selectedTextData = bean
                    selectText(bean, adapter)
                    // A swipe also makes the swiped bean's layer the fragment's current layer and
                    // updates the activity's layer mask. It then clears the pending layer change.
                    layer = bean.lottieLayer
                    editActivity?.updateLayerMask(layer)
                    editActivity?.viewModel?.layerChangeLiveData?.value = null
                }
            }
            else -> throw NullPointerException()
        }
    }
}
