package app.session.api

/**
 * Represents a supplier that performs an [action] and always returns `false`.
 *
 * When [invoke] is called, it executes the action and returns `false`.
 *
 * @param action An action to be executed when [invoke] is called.
 */
class UnitSupplierFunction(private val action: () -> Unit) : () -> Boolean {
    /**
     * The action's outcome never affects the result; an exception from it propagates.
     */
    override fun invoke(): Boolean {
        action()
        return false
    }
}
