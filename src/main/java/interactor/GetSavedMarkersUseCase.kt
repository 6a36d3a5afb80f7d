/*
 * Collects every page of ads from the repository, then maps each ad to an AdResponse. Only
 * responses that have coordinates and lack status bit 8 are kept. invoke calls fetch first and
 * then maps and filters on the IO dispatcher. A failure on any page is passed on in place of the
 * data.
 */
package interactor

import ad.data.AdResponse
import ad.repository.AdRepository
import dispatchers.DispatcherProvider

import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.withContext

class GetSavedMarkersUseCase constructor(
    private val repository: AdRepository,
    private val mapper: (AdDetail) -> AdResponse,
    private val dispatcher: DispatcherProvider
) {

    /**
     * Use case entry point
     */
    suspend operator fun invoke(): Result<List<AdResponse>> {
        // fetch runs in the caller's coroutine context, and only the mapping and filtering below
        // move to the IO dispatcher.
        val response = fetch()
        return withContext(dispatcher.io()) {
            when (response) {
                is Result.Success -> Result.Success(
                    response.data.map { mapper(it) }
                        .filter {
                            // The mapper runs on every ad before this filter, so ads that get
                            // dropped are still mapped.
                            when {
                                !it.ad.hasCoordinates() -> false
                                it.adStatus and 8 != 0 -> false // 8: the hidden flag of the status
                                else -> true
                            }
                        }
                )
                is Result.Failure -> Result.failure(response.error)
            }
        }
    }

    /**
     * Fetch info using the paginated api
     */
    suspend fun fetch(): Result<List<AdDetail>> {
        val data = mutableListOf<AdDetail>()
        var start = 0
        var response: Result<List<AdDetail>>
        do {
            // start is the running offset: after two pages of 20, the third call asks from 40.
            // Paging stops only at an empty page, which always costs one request past the last
            // filled page.
            response = repository.fetchAdsPage(4, 20, start, true, null, null)
            when (response) {
                is Result.Success -> {
                    start += response.data.size

                    data.addAll(response.data)
                }
                else -> Unit
            }
        } while (response is Result.Success && response.data.isNotEmpty())

        // A Failure on any page is returned alone, and the pages already gathered in data are
        // discarded.
        return when (response) {
            is Result.Success -> Result.Success(data)
            is Result.Failure -> response
        }
    }
}
