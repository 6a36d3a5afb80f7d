/*
 * Contract for converting a list into an ArrayList of another type.
 */
package lj

interface ListMapper<U, V> {
    fun map(items: List<U>): ArrayList<V>
}
