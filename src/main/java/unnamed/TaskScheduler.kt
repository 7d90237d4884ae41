/*
 * Extends a coroutine dispatcher with a use count and a local FIFO queue of tasks. acquire and
 * release adjust refCount, and once the count falls to zero a release calls shutdown if any
 * confined acquire happened. enqueue and runNextTask push and pop tasks on a growable ring buffer,
 * and computeNextDelay runs one task per call.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class TaskScheduler : CoroutineDispatcher() {
    /**
     * Packs two counts: each unconfined user adds 2^32 and each other user adds 1, so one
     * acquire(true) and two acquire(false) give 4294967298.
     */
    var refCount = 0L
    var shutdownPending = false
    var taskQueue: RingBuffer<Task<*>>? = null

    fun acquire(unconfined: Boolean) {
        refCount += unitFor(unconfined)
        if (!unconfined) {
            shutdownPending = true
        }
    }

    fun enqueue(task: Task<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = RingBuffer()
            taskQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Masking the index needs a power-of-two capacity, and doubling on growth keeps it one.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        if (queue.tail == head) {
            // Full: double the capacity and unroll the wrapped contents so they start at index 0
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            queue.elements.copyInto(
                grown,
                destinationOffset = queue.elements.size - queue.head,
                endIndex = queue.head
            )
            queue.elements = grown
            queue.head = 0
            // With 8 slots and head 3, slots 3–7 move to 0–4 and slots 0–2 move to 5–7, giving
            // head 0 and tail 8.
            queue.tail = size
        }
    }

    fun isSaturated(): Boolean {
        return refCount >= unitFor(true)
    }

    open fun computeNextDelay(): Long {
        return if (runNextTask()) 0L else Long.MAX_VALUE
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue
        if (queue != null) {
            var task: Task<*>? = null
            val head = queue.head
            if (head != queue.tail) {
                val elements = queue.elements
                task = elements[head] as Task<*>
                elements[head] = null
                queue.head = (head + 1) and (elements.size - 1)
            }
            if (task != null) {
                task.run()
                return true
            }
        }
        return false
    }

    fun unitFor(unconfined: Boolean): Long {
        return if (unconfined) 0x100000000L else 1L
    }

    open fun shutdown() {
    }

    fun release(unconfined: Boolean) {
        val unit = if (unconfined) 0x100000000L else 1L
        refCount = this.refCount - unit
        if (this.refCount > 0) {
            return
        }
        if (shutdownPending) {
            shutdown()
        }
    }

    companion object {
        const val IDLE_STATE = 0
    }
}
