package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import messaging4.MessagingThread

/**
 * Custom [Flow] operator used to transform the status of the thread
 * to a specific [BlockState].
 *
 * @property upstream The flow to map.
 * @property viewModel The view model that provides the thread arguments.
 */
internal class ThreadUiStateFlow(
    private val upstream: Flow<MessagingThread>,
    private val viewModel: MessagingThreadDetailViewModel
) : Flow<BlockState> {
    override suspend fun collect(collector: FlowCollector<BlockState>) {
        // Each collection wraps the collector afresh, so nothing is mapped until someone collects,
        // and each collector gets its own mapping.
        upstream.collect(ThreadUiStateCollector(collector, viewModel))
    }

    /**
     * A custom [FlowCollector] implementation that performs the mapping into a specific [BlockState].
     *
     * @property collector The downstream of this decorator.
     */
    private class ThreadUiStateCollector(
        private val collector: FlowCollector<BlockState>,
        private val viewModel: MessagingThreadDetailViewModel,
    ) : FlowCollector<MessagingThread> {
        override suspend fun emit(value: MessagingThread) {
            // Blocked by one of the users, phone only, blocked by the service; an active thread
            // is UserBlocked.
            val blockState = when (value.status) {
                MessageThreadStatusType.USER_BLOCKED_FRAUD,
                MessageThreadStatusType.USER_BLOCKED_OFFENSIVE,
                MessageThreadStatusType.USER_BLOCKED_OTHER -> BlockState.Empty
                MessageThreadStatusType.PHONE_ONLY -> BlockState.NotBlocked
                // The reason carried is the one the thread's status gives.
                MessageThreadStatusType.BLOCKED -> BlockState.SystemBlocked(value.statusReason)
                else -> BlockState.UserBlocked
            }
            collector.emit(blockState)
        }
    }
}
