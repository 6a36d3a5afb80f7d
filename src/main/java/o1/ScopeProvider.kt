package o1

import kotlinx.coroutines.CoroutineScope


/** Supplies the coroutine scope of the given node. */
class ScopeProvider(private val node: NestedScrollNode) : () -> CoroutineScope {
    /**
     * Reads the scope on each call; throws when the node has none.
     */
    override fun invoke(): CoroutineScope = node.coroutineScope
}
