/*
 * Suspends to collect the view model's UI state, rendering each emission onto this fragment.
 */
package feedback2

internal suspend fun SendFeedbackFragment.collectUiState() {
    viewModel.uiState.collect(UiStateRenderer(this))
}
