/*
 * Wraps an action as a no-argument function that runs it, then returns false.
 */
package app.session.api

class UnitToFalseFunction(private val action: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return false
    }
}
