/*
 * Forwards a chip filter, which may be null, to the view model's search delegate, and does nothing
 * when there is no delegate.
 */
package agency.detail

import app.search.ui.ChipFilter
import it.mivenia.android.agency.presentation.AgencyDetailFragment

internal suspend fun sendChipFilter(fragment: AgencyDetailFragment, chipFilter: ChipFilter?) {
    fragment.viewModel.searchDelegate?.sendRequest(chipFilter)
}
