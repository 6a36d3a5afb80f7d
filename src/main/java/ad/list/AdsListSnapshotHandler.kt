package ad.list

import app.ads.result.AdResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AdsListSnapshotHandler(private val viewModel: AdsListViewModel) :
    Function1<AdResult, Unit> {
    override fun invoke(snapshot: AdResult) {
        // Results without details are ignored.
        if (snapshot is AdResult.WithDetails) {
            val ad = snapshot.type
            when (snapshot.details) {
                // A SAVE detail un-saves the ad at this position. Each action runs in its own
                // viewModelScope coroutine.
                AdListDetails.SAVE -> viewModel.viewModelScope.launch {
                    viewModel.saveAdJob(ad, saved = false)
                }
                AdListDetails.BLACKLIST -> viewModel.viewModelScope.launch {
                    viewModel.blacklistClick(ad)
                }
            }
        }
    }
}

/**
 * Forwards the clicked position to the blacklist click flow.
 */
suspend fun AdsListViewModel.blacklistClick(position: Int) {
    _blacklistedClickFlow.emit(position)
}
