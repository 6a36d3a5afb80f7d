/*
 * Routes two events from the agency detail screen into its view model. A load-more request from
 * the ad list starts a coroutine in the view model's scope that calls loadMoreAds. A book-visit
 * result is matched back to the ad at its returned position and then forwarded through
 * pageChannel.
 */
package agency.detail

import androidx.activity.result.ActivityResultCallback
import app.telviro.BookVisitResultOutput
import it.mivenia.android.ContextualException
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Log2

internal class AdListClickListener(
    private val fragment: AgencyDetailFragment,
) : ActivityResultCallback<BookVisitResultOutput?>, AdListView.OnLoadMoreAdsListener {

    // On AdListView load more clicked
    override fun onLoadMore(offset: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.loadMoreAds()
        }
    }

    // BookVisit event listener
    override fun onActivityResult(result: BookVisitResultOutput?) {
        with(fragment) {
            (result as BookVisitResultOutput?)?.let { output ->
                val adPosition = output.position
                val ad = viewModel.getAdAt(adPosition)
                val expectedId = output.adId
                // Compares the returned id with the id of the ad now at that position. A mismatch,
                // or no ad at that position, is logged with both ids but does not stop the send
                // below.
                if (expectedId != ad?.id) {
                    val extras = com.google.gson.internal.c_2.H(
                        "position=$adPosition, expectedId=$expectedId, actualId=${ad?.id}"
                    )
                    Log2.logException(
                        "ObneVanViewModel",
                        ContextualException("Invalid ID in Book Visit Callback", null, extras),
                    )
                }
                // trySend does not suspend, and ad can be null here when the position holds no ad.
                viewModel.pageChannel.trySend(ad)
            }
        }
    }
}
