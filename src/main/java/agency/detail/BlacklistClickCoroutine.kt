package agency.detail

import it.mivenia.android.agency.presentation.ObneVanViewModel

/**
 * Coroutine that handles the blacklist button on a list item.
 */
class BlacklistClickCoroutine(
    val viewModel: ObneVanViewModel,
    val position: Int
) {

    suspend fun run() {
        // position is the result type received in SnapshotActionHandler's blacklist branch.
        viewModel.adsDelegate?.setItemSaved(position)
    }

}
