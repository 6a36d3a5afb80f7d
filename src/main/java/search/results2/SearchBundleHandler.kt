/*
 * Receives a search returned as a fragment result. It stores the search as both the current and
 * the saved search, tracks the filter update, then queues a search-saved feedback message.
 */
package search.results2

import app.ui.widgets.FeedbackMessage
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import io.didomi.sdk.hk_2
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.results.presentation.SearchResultsFragment

class SearchBundleHandler(private val fragment: SearchResultsFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        // API 34 and up read the search through a separate helper. Older versions read the
        // extra_search_args parcelable and turn anything that is not a Search into null.
        val parcelable = if (Build.VERSION.SDK_INT >= 34) {
            hk_2.b(
                bundle,
            ) as Parcelable?
        } else {
            bundle.getParcelable<Parcelable>("extra_search_args") as? Search
        }

        // A missing or non-Search result fails here with IllegalStateException. On API 34 and up,
        // a non-null value that is not a Search fails at the cast below instead.
        checkNotNull(parcelable)
        val search = parcelable as Search

        val viewModel = fragment.viewModel

        // Update the current and the saved search with the returned one
        search.markSearchLoaded()
        viewModel.updateCurrentSearch(search)
        viewModel.updateCurrentSavedSearch(search)

        val screen = SearchResultsViewModel.toEntryPoint(viewModel.currentSource())
        viewModel.searchResultsListener.trackFiltersUpdated(search, screen)

        val message = FeedbackMessage.SearchSaved
        val newFeedbackState = FeedbackAction.Search(message)
        viewModel.feedbackAction.value = newFeedbackState
    }
}
