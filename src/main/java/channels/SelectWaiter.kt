/*
 * SelectWaiter wraps a Waiter, and its toString labels the wrapped waiter's string.
 */
package channels

import kotlinx.coroutines.Waiter

internal class SelectWaiter(val waiter: Waiter) {
    override fun toString(): String {
        return "WaiterEB($waiter)"
    }

}
