/*
 * A shared zero-argument callback whose invocation does nothing at all.
 */
package picker

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
