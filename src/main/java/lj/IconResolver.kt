/*
 * Contract for resolving an icon value from an optional list.
 */
package lj

interface IconResolver<V> {
    fun resolve(value: List<*>?): V
}
