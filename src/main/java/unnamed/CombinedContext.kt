/*
 * Holds a coroutine context as a left-leaning chain, where each node keeps one element plus the
 * context to its left. get walks from the newest element leftward. minusKey rebuilds only the
 * nodes above the removed key. plus folds each incoming element in after removing any element with
 * the same key, so each key appears once. equals relies on that uniqueness: equal sizes plus every
 * element being found in the other context means the two contexts match.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    val left: CoroutineContext,
    val element: Element
) : CoroutineContext, Serializable {

    /**
     * Returns the size of this context.
     */
    public fun size(): Int {
        var cur = this
        // Starts at 2 because the innermost node holds two elements, and each further node on the
        // left adds one; CombinedContext(CombinedContext(a, b), c) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false
        if (other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            // At the end of the chain, left is cast to a single element and compared by key lookup
            // like the rest.
            cur = cur.left as? CombinedContext ?: return other[(cur.left as Element).key] == cur.left
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun <R> fold(initialValue: R, operation: (R, Element) -> R): R =
        operation(left.fold(initialValue, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // If nothing was removed, the same instance is returned, so callers can detect "no
            // change" by identity.
            newLeft === left -> this
            // Collapses to the bare element rather than wrapping an empty context.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this
        else context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // Removing first makes the new element replace an old one with the same key; [a, b] +
            // b' gives CombinedContext(a, b').
            if (removed === EmptyCoroutineContext) element else CombinedContext(removed, element)
        }

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
