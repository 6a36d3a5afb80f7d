/*
 * Coroutine body that sets the saved flag of the ad at this position through the ads delegate, and
 * does nothing when no delegate exists.
 */
package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailViewModel
import kotlinx.coroutines.CoroutineScope

internal class AgencyDetailSaveClickCoroutine(
    val viewModel: AgencyDetailViewModel,
    val position: Int,
    val isOn: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.adsDelegate?.setAdSaved(position, isOn)
    }
}
