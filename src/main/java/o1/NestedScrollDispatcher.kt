package o1

import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import t1.f_2

/**
 * Dispatches fling events to the parent of the nested scroll node it is attached to.
 */
class NestedScrollDispatcher {
    /**
     * Set by the node in Z0 and cleared in a1; while null, no parent is reached.
     */
    var scope: f_2? = null
    /**
     * The default reads coroutineScope; the node swaps in its own provider in Z0.
     */
    var scopeProvider: () -> CoroutineScope? = { coroutineScope }
    var coroutineScope: CoroutineScope? = null

    /**
     * Offers the [available] fling velocity that remains after [consumed] to the parent node.
     *
     * @return the velocity consumed by the parent node
     */
    suspend fun dispatchPostFling(consumed: Long, available: Long): Velocity {
        val parentConnection = getParentConnection()
        val velocityConsumedByParent = if (parentConnection != null) {
            parentConnection.onPostFling(consumed, available)
        } else {
            // Without a parent, Velocity.b is reported as consumed.
            Velocity(Velocity.b)
        }
        return velocityConsumedByParent
    }

    /**
     * Offers the [available] fling velocity to the parent node before the fling starts.
     *
     * @return the velocity consumed by the parent node
     */
    suspend fun dispatchPreFling(available: Long): Velocity {
        val parentConnection = getParentConnection()
        val vel = if (parentConnection != null) {
            parentConnection.onPreFling(available)
        } else {
            Velocity(Velocity.b)
        }
        return vel
    }

    fun getParentConnection() = scope?.r(e_2.a_7)

}
