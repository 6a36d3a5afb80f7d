/*
 * Iterates an array between start and end in both directions. next returns the element at a and
 * then increments a, while previous decrements a first, so next followed by previous returns the
 * same element.
 */
package collections

import java.util.NoSuchElementException

internal class ArrayIterator<T> (private val buffer: Array<T>, start: Int, end: Int) : t0.a_2<T>(start, end) {

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return buffer[a++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return buffer[--a]
    }
}
