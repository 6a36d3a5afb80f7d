package source

import ad.data.AdResponse
import ad.listing.AdMapper
import ad.listing.AdRepository
import com.google.gson.Gson
import it.mivenia.android.domain.Result

/**
 * One page of a stored ad list (status flag 2 recent, 4 saved, 8 hidden), each stored ad read
 * back as an AdResponse with its status and note.
 */
class AdsSource(private val repository: AdRepository, private val gson: Gson) {

    suspend operator fun invoke(
        status: Int,
        limit: Int,
        offset: Int,
        sortField: String?,
        sortDirection: String?,
    ): Result<List<AdResponse>> =
        when (val page = repository.fetchAdsPage(status, limit, offset, false, sortField, sortDirection)) {
            is Result.Success -> Result.Success(page.value.map { with(AdMapper) { it.toAdWithStatus(gson) } })
            is Result.Failure -> page
        }
}
