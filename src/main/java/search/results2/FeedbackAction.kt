/*
 * Feedback to show for a search or for a contacted ad, with Unknown as a third case.
 */
package search.results2

import app.ui.model.AdUiModel
import app.ui.widgets.FeedbackMessage

sealed interface FeedbackAction {
    data class Search(val feedback: FeedbackMessage) : FeedbackAction

    data class Contact(val adUiModel: AdUiModel, val feedback: FeedbackMessage) : FeedbackAction

    data object Unknown : FeedbackAction
}
