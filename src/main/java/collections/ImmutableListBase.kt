/*
 * Gives immutable lists shared behaviour built on indexOf and listIterator. Changing operations
 * return a list instead of mutating this one, and addAll goes through a builder.
 */
package collections

internal abstract class ImmutableListBase<E>() : AbstractList<E>(), s0.c_2<E> {

    override fun addAll(elements: Collection<E>): s0.c_2<E> = builder().apply { addAll(elements) }.i()

    override fun contains(element: E): Boolean = indexOf(element) != -1

    override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

    override fun iterator(): Iterator<E> = listIterator(0)

    override fun listIterator(): ListIterator<E> = listIterator(0)

    override fun remove(element: E): s0.c_2<E> {
        val index = indexOf(element)
        // An absent element returns this same instance.
        return if (index != -1) {
            t(index)
        } else {
            this
        }
    }

    override fun removeAll(elements: Collection<E>): s0.c_2<E> = u { it in elements }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> = s0.a_2.a_3(this, fromIndex, toIndex)

}
