/*
 * Suspends collecting the view model's UI state until cancelled, and for each emitted state hands
 * its footer and surface list to the fragment's adapter.
 */
package ad.detail.surface

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SurfaceFragment.collectUiStatesSuspend() {
    viewModel.uiState.collect(UiStateCollector(this))
}

class UiStateCollector(val fragment: SurfaceFragment) : FlowCollector<SurfaceUiState> {
    override suspend fun emit(uiState: SurfaceUiState) {
        val headers = uiState.surfaceList
        val footer = uiState.footer
        with(fragment.adapter) {
            this.footer = footer
            setItems(headers)
        }
    }
}
