/*
 * Turns a detailed ad snapshot into a coroutine on the view model's scope: SAVE updates the item
 * at the snapshot's type value, and BLACKLIST passes that value to blacklistClick. Other
 * snapshots, or a null detail, do nothing.
 */
package ad.list

import app.ads.result.AdResult
import app.ads.result.AdResultDetails
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AdsListSnapshotHandler(private val viewModel: AdsListViewModel) :
    Function1<AdResult, Unit> {
    override fun invoke(snapshot: AdResult) {
        if (snapshot is AdResult.AdResultWithDetails) {
            val ad = snapshot.type
            when (snapshot.details) {
                // saved is fixed to false here, so a SAVE detail always marks that position
                // unsaved through the delegate.
                AdResultDetails.SAVE -> viewModel.viewModelScope.launch {
                    viewModel.saveAdJob(ad, saved = false)
                }
                AdResultDetails.BLACKLIST -> viewModel.viewModelScope.launch {
                    viewModel.blacklistClick(ad)
                }
                null -> Unit
            }
        }
    }
}
