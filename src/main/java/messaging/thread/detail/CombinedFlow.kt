package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Order matters: index 0 must be a String and index 1 a Map.
 */
class CombinedFlow(private val flows: Array<Flow<*>>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The first flow carries the typed text, the second the attachments grouped by index
        combine(*flows) { objects ->
            val text = objects[0] as String
            val attachments = objects[1] as Map<*, *>
            // Text of only spaces with no attachments gives false.
            attachments.isNotEmpty() || text.isNotBlank()
        }.collect(
            collector
        )
    }
}
