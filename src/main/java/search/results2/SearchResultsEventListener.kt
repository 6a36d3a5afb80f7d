/*
 * Handles a result delivered through d, with the constructor's type choosing how to read it. Type
 * 0 treats the result as a filters result and, when it carries a search, launches a job on the
 * view model scope to apply it. Any other type treats the result as a book-visit result. For a
 * position inside the ad adapter, that branch posts a visit-request-sent feedback for the ad. A
 * null result, missing search, missing adapter or missing position ends without effect.
 */
package search.results2

import androidx.lifecycle.viewModelScope
import app.telviro.BookVisitResultOutput
import app.filters.FiltersResultOutput
import app.ui.model.AdUiModel
import app.ui.widgets.FeedbackMessage
import kotlinx.coroutines.launch
import logging.Log2

internal class SearchResultsEventListener(
    private val fragment: SearchResultsFragment,
    private val type: Int,
) : g.b_2<Any?> {
    override fun d(result: Any?) {
        when (type) {
            0 -> {
                // A null result returns here. A non-null result of another type makes this cast
                // throw.
                val filtersResultOutput = result as FiltersResultOutput?
                    ?: return
                val search = filtersResultOutput.search
                if (search != null) {
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch { NotifyAllFiltersChangedJob(viewModel, search).invoke() }
                }
            }

            else -> {
                val bookVisitResultOutput = result as BookVisitResultOutput?
                val adListAdapter = fragment.adListAdapter
                if (adListAdapter == null || bookVisitResultOutput == null) {
                    return
                }
                val position: Int? = bookVisitResultOutput.position
                // Positions at or past itemCount are dropped. For example, position 5 with 5 items
                // returns before getAdAt is called.
                if (position == null || adListAdapter.itemCount <= position) {
                    return
                }
                val ad: AdUiModel? = adListAdapter.getAdAt(position)
                val adId: String? = ad?.id
                Log2.debug(
                    "SearchResultsFragment",
                    "Visit request created for ad at " + position + " with id " + adId,
                )
                if (ad != null) {
                    // Assigning feedbackAction.value publishes the contact feedback. A null ad at
                    // a valid position is only logged.
                    fragment.viewModel.feedbackAction.value =
                        FeedbackAction.Contact(ad, FeedbackMessage.VisitRequestSent)
                }
            }
        }
    }
}
