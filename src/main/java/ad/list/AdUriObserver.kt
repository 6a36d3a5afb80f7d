/*
 * On a content change notification, logs the event and sets the list fragment's view model to
 * disabled with a loaded count of zero. It then launches loadAds(true) in that view model's
 * viewModelScope. Both change arguments are ignored.
 */
package ad.list

import android.net.Uri
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import kotlinx.coroutines.launch
import logging.Log2

class AdUriObserver(private val viewModel: AdsListFragment) : (Boolean, Uri?) -> Unit {

    override fun invoke(isSelfChange: Boolean, uri: Uri?) {
        Log2.debug("AdsListFragment", "ContentObserver onChange SYNC_AD_URI")
        viewModel.viewModel.apply {
            enabled = false
            loadedCount = 0
            viewModelScope.launch { loadAds(true) }
        }
    }

}
