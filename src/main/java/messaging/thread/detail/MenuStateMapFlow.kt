/*
 * Turns a stream of threads into menu visibility states for the thread screen. Collecting the flow
 * wraps the caller's collector in a private collector that maps each thread as it arrives and
 * passes the result straight downstream. The mapping also reads the current user from the view
 * model.
 */
package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import messaging4.MessagingThread

class MenuStateMapFlow(
    private val upstream: Flow<MessagingThread>,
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
    ) : FlowCollector<MessagingThread> {

        /**
         * Each upstream thread yields exactly one MenuUiState. The user is read at emission time,
         * so a change to the user alone emits nothing until the next thread arrives.
         */
        override suspend fun emit(state: MessagingThread) {
            downstream.emit(
                when {
                    // The order sets precedence. Guests get only the call action, even when
                    // blocked. A thread the service blocked hides every action, even one the user
                    // could unblock.
                    viewModel.user.is_anonymous == true -> MenuUiState(callUserVisible = true)
                    state.status == MessageThreadStatusType.BLOCKED -> MenuUiState()
                    // Only reached when the thread status is not BLOCKED.
                    state.participant.isBlocked -> MenuUiState(unblockUserVisible = true)
                    else -> MenuUiState(blockUserVisible = true)
                }
            )
        }
    }
}
