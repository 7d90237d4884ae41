package unnamed

import com.jalralin.collagemaker.databinding.FragmentDynamicTextChildBinding
import com.jalralin.collagemaker.fragment.imagefragment.DynamicTextChildFragment
import kotlinx.coroutines.delay

// Coroutine pour le défilement différé vers l'élément sélectionné
    internal suspend fun scrollDynamicTextAfterDelay(fragment: DynamicTextChildFragment, itemPosition: IntHolder) {
        // Waits 30 ms, then smooth-scrolls; binding must be non-null by then, or this throws.
        delay(30L)
        (fragment.binding!! as FragmentDynamicTextChildBinding).dyTextRecyclerview.smoothScrollToPosition(itemPosition.value)
    }
