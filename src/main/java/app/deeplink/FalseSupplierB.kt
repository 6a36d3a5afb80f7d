/*
 * A third singleton function object whose invoke always gives false.
 */
package app.deeplink

object FalseSupplierB : () -> Boolean {
    override fun invoke(): Boolean = false
}
