/*
 * Wraps a lambda so that c passes each value to it, whatever kind holds.
 */
package ad.repository

class ActionConsumer(val kind: Int, val block: (Any?) -> Any?) : m40.b_2<Any?> {
    override fun c(value: Any?) {
        when(kind) {
            0 -> block(value)
            1 -> block(value)
            2 -> block(value)
            else -> block(value)
        }
    }
}
