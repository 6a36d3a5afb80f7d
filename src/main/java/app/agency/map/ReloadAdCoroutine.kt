/*
 * Fetches a fresh copy of the current paged ad by its id and stored query, on the repository
 * mapper's dispatcher. A success is turned into an UpdateAd event. A missing paged ad or ad ends
 * the reload silently, and a failure is only logged.
 */
package app.agency.map

import advertiser.contact.PagedAd
import ad.data.AdResponse
import it.mivenia.android.domain.Result
import kotlinx.coroutines.CoroutineScope
import logging.Log2
import app.util.awaitResult
import kotlinx.coroutines.withContext

/**
 * Reloads the current paged ad and emits it as [AgencyMapEvent.UpdateAd].
 */
suspend fun CoroutineScope.reloadAd(viewModel: AgencyMapViewModel) {
    val mapState = viewModel.pagedAd ?: return
    val initialAd = mapState.ad ?: return
    val query = initialAd.webservices_query as Map<String, Any>
    val adPosition = initialAd.id

    val query2 = withContext(viewModel.adRepository.mapper.getLocality()) {
        viewModel.adRepository.repository.findAdByQuery(adPosition, query).awaitResult()
    }
    if (query2 is Result.Failure) {
        Log2.e("AgencyMapViewModel", query2.exception)
    }
    if (query2 is Result.Success) {
        val adResponse = query2.value as AdResponse
        // The tryEmit result is ignored. Position and origin are read from saved state again after
        // the fetch, so they are null if the paged ad was cleared meanwhile.
        viewModel.events.tryEmit(
            AgencyMapEvent.UpdateAd(
                PagedAd(
                    adResponse.ad,
                    viewModel.pagedAd?.adPosition,
                    viewModel.pagedAd?.origin
                )
            )
        )
    }
}
