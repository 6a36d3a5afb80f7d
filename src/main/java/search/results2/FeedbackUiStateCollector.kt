/*
 * Collects the view model's feedback actions for the fragment. Contact actions may first route the
 * ad through the router and then show the feedback sheet, while search actions only show the
 * sheet. Every action ends by resetting feedbackAction to Unknown.
 */
package search.results2

import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchResultsFragment.collectFeedbackState() { FeedbackUiStateCollector(this)() }

class FeedbackUiStateCollector(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(): Unit =
        fragment.viewModel.feedbackActionFlow
            .collect(FeedbackUiStateEmitter(fragment))

    class FeedbackUiStateEmitter(private val fragment: SearchResultsFragment) :
        FlowCollector<FeedbackAction> {
        override suspend fun emit(value: FeedbackAction) {
            // Any other action type takes the else branch and shows nothing, but it still reaches
            // the reset below.
            when (value) {
                is FeedbackAction.Contact -> {
                    val ad = value.adUiModel.ad
                    val feedback = value.feedback

                    // Only MessageSent navigates to the ad and only VisitRequestSent updates it.
                    // Other messages skip routing, yet the sheet is still shown for every Contact
                    // action.
                    when (feedback) {
                        FeedbackMessage.MessageSent -> {
                            fragment.router.onAdNavigate(ad = ad!!)
                        }
                        FeedbackMessage.VisitRequestSent -> {
                            fragment.router.onAdUpdate(ad = ad!!)
                        }
                        else -> {
                            // Ignore
                        }
                    }

                    fragment.showFeedbackSheet(feedback = feedback)
                }
                is FeedbackAction.Search -> {
                    fragment.showFeedbackSheet(feedback = value.feedback)
                }
                else -> {
                    // Nothing to do here
                }
            }

            fragment.viewModel.feedbackAction.value = FeedbackAction.Unknown
        }

    }
}
