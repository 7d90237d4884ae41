package unnamed

import com.jalralin.collagemaker.databinding.FragmentDynamicTextChildBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Coroutine pour le défilement différé vers l'élément sélectionné
    internal suspend fun scrollDynamicTextAfterDelay(fragment: DynamicTextChildFragment, itemPosition: IntHolder) {
        // Waits 30 ms, then smooth-scrolls; binding must be non-null by then, or this throws.
        delay(30L)
        (fragment.binding!! as FragmentDynamicTextChildBinding).dyTextRecyclerview.smoothScrollToPosition(itemPosition.value)
    }

/** The scroll above as the coroutine the grid starts once it is resumed. */
class DynamicTextScrollCoroutine(
    private val fragment: DynamicTextChildFragment,
    private val itemPosition: IntHolder,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scrollDynamicTextAfterDelay(fragment, itemPosition)
}
