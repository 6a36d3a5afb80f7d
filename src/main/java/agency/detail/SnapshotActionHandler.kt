/*
 * Turns a result carrying details into a save or blacklist action. The action is launched in the
 * view model's scope, so invoke returns before the work runs. Results without details, and details
 * other than save or blacklist, are ignored.
 */
package agency.detail

import androidx.lifecycle.viewModelScope
import app.ads.result.AdResult
import app.ads.result.AdResult.AdResultWithDetails
import app.ads.result.AdResultDetails
import it.mivenia.android.agency.presentation.AgencyDetailViewModel
import kotlinx.coroutines.launch

/**
 * Launches the save or blacklist action for the item of the received result.
 */
class SnapshotActionHandler(
    val viewModel: AgencyDetailViewModel
) : (AdResult) -> Unit {

    override fun invoke(it: AdResult) {
        if (it is AdResultWithDetails) {
            when (it.details) {
                AdResultDetails.SAVE -> viewModel.viewModelScope.launch {
                    AgencyDetailSaveClickCoroutine(
                        viewModel,
                        it.type,
                        false
                    ).invoke(this)
                }
                AdResultDetails.BLACKLIST -> viewModel.viewModelScope.launch {
                    // The result's type is used as the list position of the item.
                    BlacklistClickCoroutine(
                        viewModel,
                        it.type
                    ).run()
                }
                else -> Unit
            }
        }
    }
}
