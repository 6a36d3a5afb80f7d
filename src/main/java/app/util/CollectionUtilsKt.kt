/*
 * True only for a non-null collection with at least one element.
 */
package app.util

fun <T> Collection<T>?.isNotNullOrEmpty() = !this.isNullOrEmpty()
