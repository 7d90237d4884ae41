package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

private val countFold = CountFold()

private val findContextFold = FindContextFold()

private val updateFold = ThreadStateFold(0)
private val restoreFold = ThreadStateFold(1)

private val ZERO_MARKER = Marker("ZERO")

/**
 * Restores the state of the current thread from [oldState], as previously returned by [updateThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // No thread context elements were updated, so there is nothing to restore.
    if (oldState === ZERO_MARKER) return
    if (oldState is BufferHolder) {
        // Rewind so the restore pass reads saved states from the first slot, in the same fold
        // order they were written.
        oldState.index = 0
        context.fold(oldState, updateFold)
    } else {
        @Suppress("UNCHECKED_CAST")
        (context.fold(null, findContextFold) as ThreadContextElement<Any?>).
            restoreThreadContext(context, oldState)
    }
}

/**
 * Updates context of current thread using [context] elements, and returns the old state.
 * With a null [oldState] the thread context elements of [context] are counted first.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState skips counting; a count is 0, the single element, or an Int of at least
    // 2.
    val state = oldState ?: context.fold(0, countFold)!!

    return when {
        state == 0 -> ZERO_MARKER
        // With two or more elements, each is updated and its old state stored in the returned
        // holder.
        state is Int -> context.fold(BufferHolder(context, state), restoreFold)
        else -> {
            @Suppress("UNCHECKED_CAST")
            (state as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
