/*
 * Wraps an immutable value with a mutable flag that starts false.
 */
package app.core2

class Holder<T>(val value: T) {
    var flag: Boolean = false
}
