/*
 * A singleton function object whose invoke returns false on every call.
 */
package app.deeplink

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
