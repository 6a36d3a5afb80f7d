/*
 * Maps the report reason a user picks onto a feedback type and writes that type into the view
 * model's type state.
 */
package feedback2

import feedback.request.FeedbackRequest
import reporting.ReportReason

internal class UpdateFeedbackFunction(
    private val receiver: SendFeedbackViewModel
) : (ReportReason) -> Unit {

    override fun invoke(selectedReason: ReportReason) {
        // This when is an expression with no else branch, so it must cover every ReportReason
        // subtype; adding a new subtype stops compilation until it is mapped here.
        val typeState = when (selectedReason) {
            is ReportReason.TechnicalProblem -> FeedbackRequest.FeedbackType.TechnicalIssueType
            is ReportReason.NeedHelp -> FeedbackRequest.FeedbackType.HelpRequestType
            is ReportReason.IncorrectContent -> FeedbackRequest.FeedbackType.IncorrectDataType
            is ReportReason.OtherReason -> FeedbackRequest.FeedbackType.OtherType
        }

        receiver.typeState.value = typeState
    }
}
