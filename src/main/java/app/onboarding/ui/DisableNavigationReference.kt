/*
 * A callable that turns pager navigation off by replacing the view model's pager state with a copy
 * that has navigation disabled.
 */
package app.onboarding.ui

import kotlinx.coroutines.flow.update

internal class DisableNavigationReference(
    private val viewModel: OnBoardingViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel
            .pagerUiState
            .update {
                it.copy(
                    isNavigationEnabled = false
                )
            }
    }
}
