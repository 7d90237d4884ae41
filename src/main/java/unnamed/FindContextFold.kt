/*
 * Used as a fold over a coroutine context to select a single ThreadContextElement.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Keeps the first thread context element found.
internal class FindContextFold :
    Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override operator fun invoke(
        element: ThreadContextElement<*>?,
        context: CoroutineContext.Element
    ): ThreadContextElement<*>? {
        // An element of another kind, with nothing found so far, leaves null so the search goes
        // on.
        val element = element ?: context as? ThreadContextElement<*>
        return element
    }
}
