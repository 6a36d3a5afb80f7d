/*
 * Stores each received index into scrollState, replacing the previous value.
 */
package picker

internal class ScrollToIndexHandler(
    private val scrollState: androidx.compose.runtime.MutableIntState,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        scrollState.intValue = index
    }
}
