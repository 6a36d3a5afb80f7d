package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import messaging4.ThreadUiState

/**
 * Each collection subscribes to upstream anew and emits exactly one MenuUiState per Content.
 */
class MenuStateMapFlow(
    private val upstream: Flow<ThreadUiState.Content>,
    private val viewModel: MessagingThreadDetailViewModel
) : Flow<MenuUiState> {

    override suspend fun collect(collector: FlowCollector<MenuUiState>) {
        upstream.collect(
            MenuStateMapCollector(
                downstream = collector,
                viewModel = viewModel
            )
        )
    }

    private class MenuStateMapCollector(
        private val downstream: FlowCollector<MenuUiState>,
        private val viewModel: MessagingThreadDetailViewModel
    ) : FlowCollector<ThreadUiState.Content> {

        override suspend fun emit(state: ThreadUiState.Content) {
            downstream.emit(
                when {
                    // The order sets precedence. Guests get only the call action, even when
                    // blocked. isBlocked hides every action, even if canUnblock is true.
                    viewModel.user.isGuest() -> MenuUiState(callUserVisible = true)
                    state.isBlocked -> MenuUiState()
                    state.canUnblock -> MenuUiState(unblockUserVisible = true)
                    else -> MenuUiState(blockUserVisible = true)
                }
            )
        }
    }
}
