package search.results2

/**
 * Resumes [SearchResultsViewModel.storeAndLaunchSearch] for the given view model.
 */
internal class StoreAndLaunchSearchContinuation(
    private val viewModel: SearchResultsViewModel,
) {
    /**
     * Always passes null as the single argument to storeAndLaunchSearch.
     */
    suspend fun storeAndLaunchSearch(): Any =
        this.viewModel.storeAndLaunchSearch(null)
}
