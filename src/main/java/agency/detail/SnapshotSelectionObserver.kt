package agency.detail

import app.ads.result.AdResult
import it.mivenia.android.agency.presentation.AgencyDetailViewModel

/**
 * Updates the items of the view model with the received result
 * when the given item position is valid.
 */
class SnapshotSelectionObserver(
    val itemPosition: Int,
    val viewModel: AgencyDetailViewModel
) : (AdResult) -> Unit {

    override fun invoke(snapshot: AdResult) {
        // -1 marks an unset position; results for it are ignored and the items stay unchanged.
        if (itemPosition != -1) {
            viewModel.adsDelegate?.updateItemsWith(
                ListItemUpdater(
                    snapshot.type,
                    itemPosition
                )
            )
        }
    }
}
