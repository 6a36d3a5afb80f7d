/*
 * Chains nested scroll and fling handling: each event is shared between this node's connection and
 * the nearest parent node found under the key e_2.a_7. Before the gesture the parent is asked
 * first and the connection gets the rest; afterwards the connection goes first. Z0 registers the
 * node with its dispatcher, and a1 releases it.
 */
package o1

import a0.h_2
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import t1.f_2
import t1.i_2
import t1.j_2

/**
 * Node that passes nested scroll and fling events between its [connection] and the
 * nearest parent [NestedScrollNode].
 */
class NestedScrollNode(
    var connection: NestedScrollConnection,
    dispatcher: NestedScrollDispatcher?
) : androidx.compose.ui.e_2.c_2(),
    NestedScrollConnection,
    f_2 {

    val delegate =
        j_2(e_2.a_7)

    /**
     * A fresh dispatcher replaces a null argument, so later code never checks it for null.
     */
    var dispatcher: NestedScrollDispatcher = dispatcher ?: NestedScrollDispatcher()

    val coroutineScope: CoroutineScope
        get() {
            var parent: NestedScrollNode? = null
            if (m) {
                parent = h_2.b(this,
                    e_2.a_7
                )
            }
            // The parent's scope wins, so the lookup recurses to the outermost reachable node and
            // throws if that node's dispatcher has no scope, even when a nearer dispatcher does.
            return when {
                parent != null -> parent.coroutineScope
                dispatcher.coroutineScope != null -> dispatcher.coroutineScope!!
                else -> throw IllegalStateException(
                    "in order to access nested coroutine scope " +
                            "you need to attach dispatcher to the `Modifier.nestedScroll` first."
                )
            }
        }

    override fun k0(): a00.a_2 = delegate

    override fun <T> r(key: i_2<T>): T {
        return h_2.b(this, key)
    }

    init {
        if (delegate.b != e_2.a_7) {
            throw IllegalStateException("Check failed.".toString())
        }

        delegate.c.setValue(this)
    }

    override fun Z0() {
        dispatcher.scope = this
        dispatcher.scopeProvider = ScopeProvider(this)
        dispatcher.coroutineScope = V0()
    }

    override fun a1() {
        // Clears the link only if the dispatcher still points here, so a node that took it over
        // later stays registered.
        if (dispatcher.scope == this) {
            dispatcher.scope = null
        }
    }

    fun getParentConnection(): NestedScrollConnection? {
        // While m is false there is no parent, so only connection takes part.
        return if (m) {
            h_2.b(this,
                e_2.a_7
            )
        } else {
            null
        }
    }

    override fun onPreScroll(source: Int, available: Long): Long {
        // Without a parent, f1.c_2.b counts as the parent's share; connection sees a value derived
        // from available and that share, and the two shares are combined.
        val parentConsumed = getParentConnection()?.onPreScroll(source, available) ?: f1.c_2.b
        val childConsumed = connection.onPreScroll(source, f1.c_2.f(available, parentConsumed))
        return f1.c_2.g(parentConsumed, childConsumed)
    }

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        val childConsumed = connection.onPostScroll(source, consumed, available)
        val parentConsumed = getParentConnection()?.onPostScroll(
            source,
            f1.c_2.g(consumed, childConsumed),
            f1.c_2.f(available, childConsumed)
        ) ?: f1.c_2.b
        return f1.c_2.g(childConsumed, parentConsumed)
    }

    override suspend fun onPreFling(available: Long): Velocity {
        val parentConsumed =
            getParentConnection()?.onPreFling(available)?.a ?: Velocity.b
        val totalAvailable = Velocity.d(available, parentConsumed)
        val childConsumed =
            connection.onPreFling(totalAvailable).a
        val totalConsumed = Velocity.e(parentConsumed, childConsumed)
        return Velocity(totalConsumed)
    }

    override suspend fun onPostFling(consumed: Long, available: Long): Velocity {
        // Post-fling reverses the pre-fling order: connection goes first, then the parent receives
        // values adjusted by the child's share.
        val childConsumed = connection.onPostFling(consumed, available).a
        val parentConsumed = getParentConnection()?.let {
            val totalConsumed = Velocity.e(consumed, childConsumed)
            val totalAvailable = Velocity.d(available, childConsumed)
            it.onPostFling(totalConsumed, totalAvailable).a
        } ?: Velocity.b
        return Velocity(Velocity.e(childConsumed, parentConsumed))
    }
}
