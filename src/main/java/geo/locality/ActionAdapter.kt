/*
 * Passes each received value to callback unchanged, since every CASE_INDEX value takes the same
 * branch.
 */
package geo.locality

import reactive.functions.SingleEmitterHandler

/**
 * Forwards the received value to [callback].
 */
internal class ActionAdapter(val CASE_INDEX: Int, val callback: (Any?) -> Unit) : SingleEmitterHandler {
    override fun accept(it: Any?) {
        when (CASE_INDEX) {
            0 -> callback.invoke(it)

            else -> callback.invoke(it)
        }
    }
}
