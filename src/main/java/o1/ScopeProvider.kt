package o1

import j20.f0_2

/** Supplies the coroutine scope of the given node. */
class ScopeProvider(private val node: NestedScrollNode) : () -> f0_2 {
    /**
     * Reads the scope on each call; throws when the node has none.
     */
    override fun invoke(): f0_2 = node.coroutineScope
}
