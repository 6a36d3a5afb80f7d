package search.markers

import com.google.gson.internal.d_2
import it.mivenia.android.domain.Result
import it.mivenia.android.search.map.presentation.strategies.markers.model.MarkersSearchNotExecutedException
import logging.Log2
import markers.MarkersRepository
import markers3.MarkersSearch
import markers3.MarkersSearchParams

/**
 * It represents a markers fetch strategy in which search a list of markers by filters of the search apply in the current region
 *
 * @param repository markers repository used to fetch markers each time.
 * @param zoomLevel fetch of the marker is allowed only once the current zoom is major of this correspond zoom level
 */
class ContinuousSearchStrategy(
    private val repository: MarkersRepository,
    private val zoomLevel: Int,
) : MarkersSearchStrategy {

    companion object {
        const val TAG = "ContinuousSearchStrategy"
    }

    /**
     * Null until the first load that passes the wide-area check, so that load reports a zoom
     * change against any non-null zoom.
     */
    private var lastZoom: Int? = null

    private var lastFiltersHash: String? = null

    /**
     * It fetches the markers for the given search params
     */
    override suspend fun load(params: MarkersSearchParams): Result<MarkersSearch> {
        // Returns before the stored zoom and filter hash are updated, so wide-area calls leave
        // change detection untouched.
        if (params.isWideArea) {
            return Result.failure(
                MarkersSearchNotExecutedException("To wide area to search markers in continuous mode")
            )
        }
        val changedZoom = lastZoom != params.zoomLevel
        val changedSearch = lastFiltersHash != params.search.filters_hash_code
        // Stored before the zoom range check, so a rejected zoom still counts as the last one
        // seen.
        lastZoom = params.zoomLevel
        // markers are fetched only within this zoom range
        if (params.zoomLevel !in zoomLevel..21) {
            return Result.failure(MarkersSearchNotExecutedException("Current zoom is out of range"))
        }
        // Stored only once a search runs, so a filter change met by a rejected zoom is still
        // reported by the next search.
        lastFiltersHash = params.search.filters_hash_code
        // The filter change flag is handed to the request builder along with the params.
        val requestParams = d_2.F(params, changedSearch)
        return when (val markersResult = repository.fetchMarkers(requestParams)) {
            is Result.Success -> {
                val marker = markersResult.value
                Log2.debug(TAG, "${marker.markers.size} markers returned for the current search")
                // A missing next zoom level is reported as 0f.
                Result.Success(MarkersSearch(marker.markers, marker.nextZoomLevel ?: 0f, changedZoom, changedSearch))
            }
            is Result.Failure -> {
                Log2.logErrorWithCause(TAG, "Error occurred while search markers", markersResult.exception)
                Result.failure(markersResult.exception)
            }
        }
    }
}
