package app.core2

import q5.a_2

/**
 * Shared callback that ignores its argument, for places that require an action.
 */
object NoOpAction : (a_2) -> Unit {
    override fun invoke(it: a_2) {
        // No operation
    }
}
