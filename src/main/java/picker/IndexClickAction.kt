/*
 * Binds a fixed index to a click callback that takes that index.
 */
package picker

class IndexClickAction(
    private val index: Int,
    private val onClick: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick(index)
    }
}
