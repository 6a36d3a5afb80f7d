package picker

internal class ScrollToIndexHandler(
    private val scrollState: q0.p1_2,
) : (Int) -> Unit {
    /**
     * Forwards the index unchanged, with no range check here.
     */
    override fun invoke(index: Int) {
        scrollState.h(index)
    }
}
