/*
 * Shared function object that takes any nullable value and ignores it.
 */
package homepage.collectors

internal object NoOpLambda : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // no-op
    }
}
