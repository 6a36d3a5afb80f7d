/*
 * Walks an array front to back; a failed next steps index back so hasNext stays consistent, then
 * throws NoSuchElementException.
 */
package kotlin.jvm.internal

class ArrayIterator<T>(@JvmField val array: Array<T>) : Iterator<T> {
    @JvmField
    var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
