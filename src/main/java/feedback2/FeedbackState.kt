package feedback2

/**
 * Singleton states with no payload, compared by identity.
 *
 * A sealed interface, so a when over FeedbackState must handle all its cases.
 */
internal sealed interface FeedbackState {
    object Idle : FeedbackState
    object Loading : FeedbackState
    object Success : FeedbackState
    object Error : FeedbackState

    object LoadingState : FeedbackState

    data class ErrorState(val message: String) : FeedbackState

    /**
     * Visible carries the full UI state of the five form sections together.
     */
    data class VisibleState constructor(
        val feedbackTypeGroupUiState: FeedbackTypeGroupUiState,
        val descriptionFieldUiState: FeedbackDescriptionAction,
        val emailFieldUiState: FeedbackEmailAction,
        val attachmentSectionUiState: FeedbackAttachment,
        val privacyConsentUiState: PrivacyConsentUiState
    ) : FeedbackState

    object EmptyState : FeedbackState
}
