/*
 * Item action callback for the agency list. It launches ItemActionCoroutine with the tapped
 * position and ignores the ad item.
 */
package agency.detail

import androidx.lifecycle.viewModelScope
import app.ui.model.AdUiModel
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class ItemActionHandler(
    val fragment: AgencyDetailFragment
) : Lambda<Unit>(2), (AdUiModel, Int) -> Unit {
    override fun invoke(item: AdUiModel, position: Int) {
        val viewModel = fragment.viewModel
        // viewModelScope ties the work to the view model, so the work is cancelled when the view
        // model is cleared.
        viewModel.viewModelScope.launch(block = ItemActionCoroutine(viewModel, position))
    }
}
