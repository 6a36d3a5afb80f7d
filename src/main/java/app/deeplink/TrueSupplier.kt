/*
 * A singleton function object whose invoke returns true on every call.
 */
package app.deeplink

object TrueSupplier : () -> Boolean {
    override fun invoke(): Boolean = true
}
