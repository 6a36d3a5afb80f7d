package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel

/**
 * Coroutine that handles the blacklist button on a list item.
 */
class BlacklistClickCoroutine(
    val viewModel: AgencyDetailViewModel,
    val position: Int
) {

    suspend fun run() {
        // position is the result type received in SnapshotActionHandler's blacklist branch.
        viewModel.adsDelegate?.setItemSaved(position)
    }

}
