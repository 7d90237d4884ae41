/*
 * A fold step that visits a context's ThreadContextElements in order, using BufferHolder's
 * elements array and index as a shared cursor. Mode 1 saves each old state into the next slot.
 * Mode 0 hands those states back in the same order, so the index must start at 0 before a restore
 * pass.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Mode 0 restores the saved states, mode 1 updates the elements and saves their old states.
internal class ThreadStateFold(private val mode: Int) :
    Function2<BufferHolder, CoroutineContext.Element, BufferHolder> {
    override operator fun invoke(holder: BufferHolder, element: CoroutineContext.Element): BufferHolder {
        when (mode) {
            0 -> {
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                (element as ThreadContextElement<Any?>).restoreThreadContext(holder.context, holder.elements[holder.index++])
                }
            }
            1 -> {
                if (element is ThreadContextElement<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val old =
                        (element as ThreadContextElement<Any?>).updateThreadContext(holder.context)
                    holder.elements[holder.index++] = old
                }
            }
            else -> throw NullPointerException()
        }
        return holder
    }
}
