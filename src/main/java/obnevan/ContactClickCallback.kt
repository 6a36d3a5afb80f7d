package obnevan

import app.ui.model.AdUiModel
import it.mivenia.android.agency.presentation.AgencyDetailFragment

/**
 * An ad card's contact or call button: opens the agency's contact screen for that ad.
 */
class ContactClickCallback(private val fragment: AgencyDetailFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(item: AdUiModel, position: Int) {
        fragment.viewModel.onContactClick(item, position)
    }
}
