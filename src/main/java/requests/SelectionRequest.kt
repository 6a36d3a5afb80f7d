package requests

import ad.listing.AdRepository
import ads.AdResultsCountResponse
import it.mivenia.android.domain.BaseUseCase
import rx.Observable

/**
 * Asks the ads count of the search [params]: the picker's filters with its current selection.
 */
class SelectionRequest(
    private val repository: AdRepository,
    private val params: Map<String, Any>,
) : BaseUseCase<AdResultsCountResponse>(0) {
    override fun createObservable(): Observable<AdResultsCountResponse> = repository.getSearchStats(params)
}
