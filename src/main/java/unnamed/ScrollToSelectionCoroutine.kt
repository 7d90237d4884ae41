/*
 * Scrolls the fragment's list on the main dispatcher so the selected color index sits sidePadding
 * pixels from the start.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scrollToSelection(fragment: BackgroundFragment) {
    withContext(Dispatchers.Main) {
        fragment.layoutManager.scrollToPositionWithOffset(
            fragment.colorAdapter.selectedIndex,
            fragment.sidePadding
        )
    }
}
