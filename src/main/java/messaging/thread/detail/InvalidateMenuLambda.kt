/*
 * Rebuilds the host activity's options menu each time the menu state emits; the emitted value is
 * ignored, and nothing happens while the fragment has no activity.
 */
package messaging.thread.detail

import kotlinx.coroutines.flow.FlowCollector

internal class InvalidateMenuLambda(val fragment: MessagingThreadDetailFragment) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.menuState.collect(InvalidateMenuCollector(fragment))
    }

    private class InvalidateMenuCollector constructor(val fragment: MessagingThreadDetailFragment) : FlowCollector<MenuUiState> {

        override suspend fun emit(value: MenuUiState) {
            fragment.activity?.invalidateOptionsMenu()
        }

    }

}
