/*
 * Handles two kinds of results for the search results screen, chosen by the type given at
 * construction. Type 0 reads a picker selection and launches a sort when its key differs from the
 * current order field. Any other type reads a contact agency result and posts contact feedback for
 * the ad at the returned position.
 */
package search.results2

import app.ui.widgets.FeedbackMessage
import activityresult.ResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SearchResultsFragmentHandler(private val fragment: SearchResultsFragment, private val type: Int) : ResultCallback {
     override fun onResult(result: Any?) {
        when (type) {
            0 -> {
                (result as picker.PickerResultOutput?)?.let { output ->
                    output.element?.run {
                        //Exec sorting action if only the selected element is different than the current sortField
                        with(fragment.viewModel) {
                            if (currentSearch().orderField != key) {
                                // The sort action object is passed as the coroutine body, so it
                                // runs in the view model's scope.
                                viewModelScope.launch(block = SortListAction(fragment.viewModel, key))
                            }
                        }
                    }
                }
            }
            else -> {
                (result as advertiser.contact.ContactAgencyListResultOutput?).let { output ->
                    with(fragment.adListAdapter) {
                        // Verify nullability manually just in case
                        if (this == null || output == null) return@with

                        // The adapter must hold an element at the given position
                        output.position?.takeIf { itemCount > it }?.let {
                            // The position is checked against itemCount first, so with 5 items a
                            // position of 5 is dropped while 3 is looked up. getAdAt's result is
                            // treated as nullable, and the log prints null for a missing ad.
                            with(getAdAt(it)) {
                                logging.Log2.debug("SearchResultsFragment", "Agency contacted for ad at $it with id ${this?.id}")
                                this?.let {
                                    // Feedback is posted only when an ad exists at that position,
                                    // carrying the ad together with the message-sent notice.
                                    fragment.viewModel.feedbackAction.value =
                                        FeedbackAction.Contact(it, FeedbackMessage.MessageSent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
