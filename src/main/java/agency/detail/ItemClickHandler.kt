/*
 * Item click callback that passes the tapped ad and its position to the view model's onAdClick.
 */
package agency.detail

import app.ui.model.AdUiModel
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlin.jvm.internal.Lambda

internal class ItemClickHandler(
    val fragment: AgencyDetailFragment
) : Lambda<Unit>(2), (AdUiModel, Int) -> Unit {
    override fun invoke(item: AdUiModel, position: Int) {
        fragment.viewModel.onAdClick(item, position)
    }
}
