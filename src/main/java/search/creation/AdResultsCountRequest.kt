/*
 * Wraps the repository's search statistics for a fixed parameter map in a BaseUseCase observable.
 */
package search.creation

import ads.AdResultsCountResponse
import it.mivenia.android.domain.BaseUseCase
import j40.j_2
import ad.listing.AdRepository

class AdResultsCountRequest(
    val adRepository: AdRepository,
    val params: Map<String, Any>,
) : BaseUseCase<AdResultsCountResponse>(0) {

    override fun createObservable(): j_2<AdResultsCountResponse> {
        // The statistics are requested each time createObservable runs, not when the request is
        // constructed.
        return j_2.of(adRepository.getSearchStats(params))
    }
}
