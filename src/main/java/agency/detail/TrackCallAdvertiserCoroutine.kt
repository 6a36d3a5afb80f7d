/*
 * Records a call to the advertiser. It builds a tracking model from the agency id and the phone
 * number, then runs TrackCallBlock on the IO dispatcher of the view model's call dependencies and
 * suspends until the block finishes.
 */
package agency.detail

import advertiser.TrackCallBlock
import app.tracking.TrackCallModel
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.agency.presentation.AgencyDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class TrackCallAdvertiserCoroutine(
    val viewModel: AgencyDetailViewModel,
    val phone: Phone
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the agency id and the phone number are set; the two middle fields stay null.
        val model = TrackCallModel(viewModel.agencyId, null, null, phone.number)
        val deps = viewModel.advertiserCallDeps
        // The call is tracked on the dependencies' background dispatcher
        withContext(deps.dispatchers.io(), TrackCallBlock(deps, model))
    }
}
