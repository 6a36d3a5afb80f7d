package obnevan

import app.ui.model.AdUiModel
import it.mivenia.android.agency.presentation.AgencyDetailFragment

/**
 * An ad card's visit button: opens the visit booking for that ad. Does nothing when the fragment
 * has no presenter.
 */
class VisitClickCallback(private val fragment: AgencyDetailFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(item: AdUiModel, position: Int) {
        fragment.presenter?.showContactArguments(fragment.viewModel.contactArguments(item, position))
    }
}
