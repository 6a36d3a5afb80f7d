/*
 * On a sync-start content change, logs the event and sets the list view model's isLoading to true
 * only when settings.shouldRefreshOnSyncStart() returns true. Otherwise the flag is left as it is.
 */
package ad.list

import android.net.Uri
import it.mivenia.android.ad.collection.presentation.AdsListFragment
import logging.Log2

class SyncStartObserver(private val viewModel: AdsListFragment) : (Boolean, Uri?) -> Unit {

    override fun invoke(isSelfChange: Boolean, uri: Uri?) {
        Log2.debug("AdsListFragment", "ContentObserver onChange SYNC_START_FORCE")
        viewModel.viewModel.apply {
            if (settings.shouldRefreshOnSyncStart()) isLoading.value = true
        }
    }

}
