package app.session.api

/**
 * Represents a mapping operation that ignores a boolean input and always returns false,
 * after executing a provided [action].
 *
 * The passed [Boolean] argument is ignored.
 *
 * @param action An action to be executed when [invoke] is called.
 */
class BooleanConsumerFunction(private val action: () -> Unit) : (Boolean) -> Boolean {
    /**
     * If the action throws, the exception propagates and false is not returned.
     */
    override fun invoke(t: Boolean): Boolean {
        action()
        return false
    }
}
