package feedback2

/**
 * A sealed interface, so a when over FeedbackState must handle all four cases.
 */
sealed interface FeedbackState {

    object LoadingState : FeedbackState

    data class Error(val errorMessage: String) : FeedbackState

    /**
     * Visible carries the full UI state of the five form sections together.
     */
    data class Visible constructor(
        val feedbackTypeGroupUiState: FeedbackTypeGroupUiState,
        val descriptionFieldUiState: FeedbackDescriptionAction,
        val emailFieldUiState: FeedbackEmailAction,
        val attachmentSectionUiState: FeedbackAttachment,
        val privacyConsentUiState: PrivacyConsentUiState
    ) : FeedbackState

    object EmptyState : FeedbackState
}
