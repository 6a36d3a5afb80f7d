package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] implementation that map the [BlockState] value into a [Boolean].
 *
 * The mapped value is `true` only for [BlockState.UserBlocked].
 *
 * @property upstream The [BlockState] flow.
 */
internal class BlockedFlow(
    private val upstream: Flow<BlockState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BlockedFlowCollector(collector))
    }

    /**
     * A custom [FlowCollector] implementation that performs the boolean mapping into the [BlockedFlow].
     *
     * @property collector The downstream of this decorator.
     */
    private class BlockedFlowCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<BlockState> {
        override suspend fun emit(value: BlockState) {
            // Only UserBlocked maps to true; Loading, Empty, NotBlocked and SystemBlocked all map
            // to false.
            val isBlocked = value is BlockState.UserBlocked
            // Every upstream value is forwarded, so repeated states produce repeated values.
            collector.emit(isBlocked)
        }
    }
}
