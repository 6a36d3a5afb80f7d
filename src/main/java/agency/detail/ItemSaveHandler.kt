/*
 * Save callback for list items. It launches AgencyDetailSaveClickCoroutine in the view model's
 * scope for the given position.
 */
package agency.detail

import androidx.lifecycle.viewModelScope
import app.ui.model.AdUiModel
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class ItemSaveHandler(
    val fragment: AgencyDetailFragment
) : Lambda<Unit>(2), (AdUiModel, Int) -> Unit {
    override fun invoke(item: AdUiModel, position: Int) {
        val viewModel = fragment.viewModel
        // isOn is always true here, so this path only saves an ad and never unsaves one.
        viewModel.viewModelScope.launch(block = AgencyDetailSaveClickCoroutine(viewModel, position, true))
    }
}
