package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The order of the flows is fixed. Index 0 must emit BlockState and index 1
 * AttachmentsState, or the casts throw.
 */
internal class ParticipantBlockedCombine(val flows: Array<Flow<*>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine<Any?, Boolean>(*flows) { args: Array<Any?> ->
            val participantBlocked = args[0] as BlockState
            val attachments = args[1] as AttachmentsState
            // True only when the participant is blocked and attachments are not idle.
            participantBlocked is BlockState.UserBlocked && attachments !is AttachmentsState.Idle
        }.collect(collector)
    }
}
