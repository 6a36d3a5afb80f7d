package picker

internal class SearchQueryUpdater(
    private val queryState: q0.q1_2<String>,
) : (String) -> Unit {
    /**
     * Stores the text unchanged, so an empty string is kept as is.
     */
    override fun invoke(value: String) {
        queryState.value = value
    }
}
