/*
 * Copies a collection's elements into an array by following its iterator, so the result holds
 * exactly the elements seen even when size disagrees with iteration. Both overloads share one
 * loop: fill a slot, grow by about half when the array is full and more remain, and trim when the
 * iterator stops early.
 */
package unnamed

import java.util.Arrays

/**
 * Zero-length array shared by every empty result of the no-argument toArray.
 */
val EMPTY_ARRAY = arrayOfNulls<Any>(0)

// Copies the elements into an array, growing or trimming it when the iterator
// yields more or fewer elements than the reported size
fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val n = size
    var i = 0
    // For an empty collection, a null in slot 0 of a non-empty caller array marks where the copied
    // elements end.
    if (n == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (n <= array.size) {
                array
            } else {
                // The new array keeps the caller array's element type.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, n) as Array<Any?>
            }
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Growth is about 1.5 times: next = 4 gives 13 ushr 1 = 6. If that is not
                    // larger than next, the size is pinned at 2147483645, or OutOfMemoryError is
                    // thrown once next has reached it.
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // A reused caller array with room left gets a null after the last element
                    // instead of a trimmed copy.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
        // Reached when size was non-zero but the iterator yielded nothing.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}

fun Collection<*>.toArray(): Array<Any?> {
    val n = size
    if (n != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(n)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
    }
    return EMPTY_ARRAY
}
