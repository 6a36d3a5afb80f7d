package feedback2

import feedback.request.FeedbackRequest

/**
 * The report-type group: Checked with the chosen type when every field is required, else Unchecked.
 */
internal sealed interface FeedbackTypeGroupUiState {

  data class Checked(val type: FeedbackRequest.FeedbackType) : FeedbackTypeGroupUiState

  object Unchecked : FeedbackTypeGroupUiState
}
