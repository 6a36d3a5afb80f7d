/*
 * Unchecked carries nothing, while Checked carries the selected feedback type.
 */
package feedback2

import feedback.request.FeedbackRequest

sealed interface FeedbackCheckAction {
    object Unchecked : FeedbackCheckAction
    data class Checked(val feedbackType: FeedbackRequest.FeedbackType) : FeedbackCheckAction
}
