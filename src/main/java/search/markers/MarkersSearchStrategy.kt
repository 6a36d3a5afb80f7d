package search.markers

import it.mivenia.android.domain.Result
import markers3.MarkersSearch
import markers3.MarkersSearchParams

/**
 * It represents a strategy for performing a search of markers using a suspendable function in a maps
 */
interface MarkersSearchStrategy {
    /**
     * Load the markers inside the given search params and return them as a [MarkersSearch] result or an exception
     */
    suspend fun load(params: MarkersSearchParams): Result<MarkersSearch>
}
