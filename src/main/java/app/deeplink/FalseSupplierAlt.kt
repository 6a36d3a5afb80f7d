/*
 * Another singleton function object; each call to invoke returns false.
 */
package app.deeplink

object FalseSupplierAlt : () -> Boolean {
    override fun invoke(): Boolean = false
}
