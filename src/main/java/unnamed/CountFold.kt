package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Yields 0 without thread context elements, the element itself if there is one, else their count.
internal class CountFold : Function2<Any?, CoroutineContext.Element, Any?> {
    override operator fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            // A non-Int accumulator is the one element already seen, so this one makes the count
            // 2.
            val n: Int = if (count as? Int == null) 1 else count as Int
            // The first element replaces 0 with itself.
            return if (n == 0) element else n + 1
        }

        return count
    }
}
