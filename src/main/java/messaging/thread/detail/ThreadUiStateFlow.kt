package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import messaging.ThreadInfo

/**
 * Custom [Flow] operator used to transform the [ThreadInfo.Flags] of the thread
 * to a specific [BlockState].
 *
 * @property upstream The flow to map.
 * @property viewModel The view model that provides the thread arguments.
 */
internal class ThreadUiStateFlow(
    private val upstream: Flow<ThreadInfo.Flags>,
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
    ) : FlowCollector<ThreadInfo.Flags> {
        override suspend fun emit(value: ThreadInfo.Flags) {
            // Flags are checked in this order and the first true one wins; with none set the state
            // is UserBlocked.
            val blockState = when {
                value.isBlocked -> BlockState.Empty
                value.isRecipientWithoutEmail -> BlockState.NotBlocked
                // The reason carried is the recipient email from the thread arguments.
                value.isSystemBlocked -> BlockState.SystemBlocked(viewModel.threadArgs.recipient.email)
                else -> BlockState.UserBlocked
            }
            collector.emit(blockState)
        }
    }
}
