/*
 * Holds the report-user form and sends the report. The fixed part (participant name and reasons)
 * is built once from the thread and the raw names. The selection, the text and two per-field flags
 * live in separate mutable flows, which are combined into one state flow per field for the UI.
 * updateMotivation is the confirm step: it stores the trimmed text, flags each missing field, and
 * launches sendReportingUser only when both fields are present.
 */
package it.mivenia.android.messaging.report.presentation

import app.analytics2.AnalyticsManager
import androidx.lifecycle.viewModelScope
import it.mivenia.android.messaging.data.model.MessageThreadStatusType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import report.sendReportingUser
import messaging4.MessagingThread
import domain.model.ErrorType
import app.messaging.store.ThreadStoreConfig
import app.main.RouteViewModel

/**
 * View model related to the report user screen.
 *
 * @param threadRepository  [MessagingThread] containing the participant name to report
 * @param reportRepository  User repository module
 * @param rawErrorTypes     List of raw error types names.
 */
class ReportUserViewModel(
    internal val reportUserUseCase: ThreadStoreConfig,
    internal val threadRepository: MessagingThread,
    rawErrorTypes: Array<String>,
) : RouteViewModel() {

    private val analyticsManager: AnalyticsManager = AnalyticsManager

    internal val isSubmitting = MutableStateFlow(false)

    val submitting = isSubmitting.asStateFlow()

    internal val messageText = MutableStateFlow("")

    /**
     * Set true on confirm when the trimmed text is empty; while true, messageFieldUiState emits
     * Locked instead of Edit.
     */
    internal val isMessageLoading = MutableStateFlow(false)

    /**
     * Internal and never assigned in this class; while it is null, confirming raises isTypeLoading
     * and nothing is sent.
     */
    internal val selectedType = MutableStateFlow<ReportingUserType?>(null)

    /**
     * Set true on confirm when no type is selected; typeUiState checks it before the selection.
     */
    internal val isTypeLoading = MutableStateFlow(false)

    /**
     * Built once at construction, so later changes to the thread's participant appear only if this
     * flow is written again.
     */
    val uiState = MutableStateFlow(
        run {
            val participantName = threadRepository.participant.name

            // The position of each name decides its status: 0 is offensive, 1 is fraud, 2 is
            // other. Any further names map to null and are dropped by filterNotNull. For example,
            // four names give three types, and two names give only offensive and fraud.
            val types = rawErrorTypes
                .mapIndexed { index, rawErrorType ->
                    when (index) {
                        0 -> {
                            ReportingUserType(
                                errorType = ErrorType(
                                    id = "USER_BLOCKED_OFFENSIVE",
                                    name = rawErrorType,
                                ),
                                status = MessageThreadStatusType.USER_BLOCKED_OFFENSIVE
                            )
                        }
                        1 -> {
                            ReportingUserType(
                                errorType = ErrorType(
                                    id = "USER_BLOCKED_FRAUD",
                                    name = rawErrorType,
                                ),
                                status = MessageThreadStatusType.USER_BLOCKED_FRAUD
                            )
                        }
                        2 -> {
                            ReportingUserType(
                                errorType = ErrorType(
                                    id = "USER_BLOCKED_OTHER",
                                    name = rawErrorType,
                                ),
                                status = MessageThreadStatusType.USER_BLOCKED_OTHER
                            )
                        }
                        else -> {
                            null
                        }
                    }
                }
                .filterNotNull()
                .distinct()

            ReportingUserBaseUiState(
                participantName = participantName,
                types = types
            )
        }
    )

    /**
     * Defines the ui state flow for the report type selection.
     */
    val typeUiState = combine(
        flow = selectedType,
        flow2 = isTypeLoading,
    ) { selectedType, isLoading ->
        when {
            // Because the flag is checked first, a flagged missing type keeps showing
            // TypeUiStateLoading even after a type is chosen, until the next confirm clears it.
            // Upstream runs only while the flow is collected and stops 5 s after the last
            // collector leaves.
            isLoading -> TypeUiState.TypeUiStateLoading
            selectedType != null -> TypeUiState.Select(selectedType = selectedType)
            else -> TypeUiState.TypeUiStateEmpty
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = TypeUiState.TypeUiStateEmpty,
    )

    /**
     * Defines the ui state flow for the message view field.
     */
    val messageFieldUiState = combine(
        flow = messageText,
        flow2 = isMessageLoading,
    ) { messageText, isLoading ->
        when {
            // While the empty-text flag is set, the stored text is not emitted; Edit("") is the
            // value seen before the first combination.
            isLoading -> MessageFieldUiState.MessageFieldUiStateLocked
            else -> MessageFieldUiState.Edit(messageText)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = MessageFieldUiState.Edit(""),
    )

    /**
     * The confirm action: a missing type or an empty motivation marks its field; with both, the
     * report is sent.
     */
    fun updateMotivation(motivation: String?) {
        // The type is read once, so the flag and the send decision come from the same value.
        val type = selectedType.value
        // Null and whitespace-only input both become "", and "  spam " is stored and sent as
        // "spam".
        val text = motivation.orEmpty().trim()
        messageText.value = text
        // Both flags are rewritten on every call, so a field marked earlier is cleared once it is
        // filled and confirmed again.
        isTypeLoading.value = type == null
        isMessageLoading.value = text.isEmpty()
        if (type != null && text.isNotEmpty()) {
            // The send runs in viewModelScope and is cancelled if the view model is cleared; each
            // valid confirm launches its own send.
            viewModelScope.launch { sendReportingUser(type.status, text) }
        }
    }

    /**
     * Pairs the reason shown to the user with the thread status sent on confirm.
     */
    data class ReportingUserType(
        val errorType: ErrorType,
        val status: MessageThreadStatusType,
    )
}
