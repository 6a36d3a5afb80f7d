package messaging.thread.detail

import app.chat.message.AttachmentGroup
import it.mivenia.android.messaging.data.model.Attachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom [Flow] operator used to transform the gathered [Attachment] items,
 * grouped by type, to an [AttachmentsState].
 *
 * @property upstream The flow to map.
 */
internal class AttachmentsSizeFlow(
    private val upstream: Flow<Map<Int, List<Attachment>>>
) : Flow<AttachmentsState> {
    override suspend fun collect(collector: FlowCollector<AttachmentsState>) {
        upstream.collect(AttachmentsSizeCollector(collector))
    }

    /**
     * A custom [FlowCollector] implementation that performs the mapping into a specific [AttachmentsState].
     *
     * @property collector The downstream of this decorator.
     */
    private class AttachmentsSizeCollector(
        private val collector: FlowCollector<AttachmentsState>
    ) : FlowCollector<Map<Int, List<Attachment>>> {
        override suspend fun emit(value: Map<Int, List<Attachment>>) {
            // Sizes are summed across all groups; an empty map gives 0 and shows an empty list.
            val totalSize = value.values.flatten().sumOf { it.size }
            // Above 30 × 1024 × 1024 = 31,457,280 the state becomes Idle; a total of exactly that
            // still shows the groups.
            val state = when {
                // 30 MB
                totalSize > 31_457_280L -> AttachmentsState.Idle
                else -> {
                    // Each group becomes its key and the count of its attachments, in the upstream
                    // map's iteration order.
                    AttachmentsState.AttachmentsVisible(
                        value.mapValues { entry -> entry.value.size }
                            .map { entry -> AttachmentGroup(entry.key, entry.value) }
                    )
                }
            }
            collector.emit(state)
        }
    }
}
