package obnevan

import agency.detail.BlacklistClickCoroutine
import androidx.lifecycle.viewModelScope
import app.ui.model.AdUiModel
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.launch

/**
 * An ad card's hide button: hides the ad at the card's position.
 */
class HideAdCallback(private val fragment: AgencyDetailFragment) : (AdUiModel, Int) -> Unit {
    override fun invoke(ad: AdUiModel, position: Int) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { BlacklistClickCoroutine(viewModel, position).run() }
    }
}
