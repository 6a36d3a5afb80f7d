package messaging.thread.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * The order of the flows is fixed. Index 0 must emit ParticipantBlockedUiState and index 1
 * AttachmentsUiState, or the casts throw.
 */
private class ParticipantBlockedCombine(val flows: Array<Flow<*>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        combine<Any?, Boolean>(*flows) { args: Array<Any?> ->
            val participantBlocked = args[0] as ParticipantBlockedUiState
            val attachments = args[1] as AttachmentsUiState
            // True only when the participant is blocked and attachments are not idle.
            participantBlocked is ParticipantBlockedUiState.Blocked && attachments !is AttachmentsUiState.Idle
        }.collect(collector)
    }
}
