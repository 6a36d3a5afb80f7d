/*
 * Serves an AdsListFragment as both its load-more listener and its messaging-thread result
 * callback. Load-more requests launch a coroutine in the view model's scope. A returned result
 * refreshes the ad at the reported position through the presenter and then shows a visit-request
 * feedback sheet.
 */
package ad.list

import advertiser.contact.MessagingThreadDetailResultOutput
import androidx.activity.result.ActivityResultCallback
import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ContextualException
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.launch
import logging.Log2

class AdsListFragmentCallbacks(
    private val fragment: AdsListFragment
) : AdListView.OnLoadMoreAdsListener,
    ActivityResultCallback<MessagingThreadDetailResultOutput?> {
    /**
     * The page number is ignored, because LoadMoreAdsCoroutine gets only the view model. The job
     * runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    override fun onLoadMore(page: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(block = LoadMoreAdsCoroutine(viewModel))
    }

    override fun onActivityResult(result: MessagingThreadDetailResultOutput?) {
        result?.let {
            val viewModel = fragment.viewModel
            val ad = viewModel.getAdAt(it.position)
            // The ad is found by the returned position, so a changed list can give a different ad.
            // On a mismatch, the IDs are logged, but the ad at that position is still updated.
            if (it.adId == ad?.id) {
                ad?.let { it2 -> fragment.presenter?.onAdUpdate(it2) }
            } else {
                Log2.logThrowable(
                    "AdsListFragment",
                    ContextualException(
                        message = "Invalid ID in Book Visit Callback",
                        cause = null,
                        misc = listOf("position=${it.position}, expectedId=${it.adId}, actualId=${ad?.id}")
                    )
                )

                ad?.let { it2 -> fragment.presenter?.onAdUpdate(it2) }
            }
            // Shown for any non-null result, even when no ad exists at that position; a null
            // result skips it.
            showFeedbackSheet(fragment, FeedbackMessage.VisitRequestSent)
        }
    }
}
