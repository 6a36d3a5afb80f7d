package search.markers

import app.map.state.CornerBounds
import com.google.gson.internal.d_2
import geo.GeoHashRepository
import geo.GeoCoverage as GeoHashRepositoryImpl
import it.mivenia.android.domain.Result
import it.mivenia.android.search.map.presentation.strategies.markers.model.MarkersSearchNotExecutedException
import logging.Log2
import map.MapRegionCorners
import markers.MarkersRepository
import markers.MarkersRepositoryImpl
import markers3.MarkersSearch
import markers3.MarkersSearchParams
import utils.asInt

/**
 * It represents a markers fetch strategy in which search a list of markers by filters of the search apply in the given region.
 * It keep the track of the geoHash fetched so avoid unnecessary calls.
 *
 * @param regionRepository geohash repository used to determine explored regions.
 * @param searchRepository markers repository used to fetch markers each time.
 * @param zoomLevel fetch of the marker is allowed only once the current zoom is major of this correspond zoom level.
 * @param shouldCheckZoom `true` to skip regions already explored, `false` otherwise.
 */
class SearchAreaStrategy(
    regionRepository: GeoHashRepositoryImpl,
    searchRepository: MarkersRepositoryImpl,
    private val zoomLevel: Int,
    private val shouldCheckZoom: Boolean
) : MarkersSearchStrategy {
    private val regionRepository: GeoHashRepository = regionRepository

    private val searchRepository: MarkersRepository = searchRepository

    private var lastZoom: Int? = null

    private var lastFiltersHash: String? = null

    /**
     * Geohash precision taken from the last successful fetch. While it is null, the region lookup
     * returns an empty list, so the explored check never skips a fetch.
     */
    private var maxMarkerTextLength: Int? = null

    /**
     * A list of geoHash fetched with a mark as explored
     */
    private val exploredRegions = mutableSetOf<String>()

    /**
     * It fetches the markers for the given search params
     */
    override suspend fun load(params: MarkersSearchParams): Result<MarkersSearch> {
        val changedZoom = lastZoom != params.zoomLevel
        val changedSearch = lastFiltersHash != params.search.filters_hash_code
        // Explored geohashes hold only for one zoom and filter set, so either change discards
        // them.
        if (changedZoom || changedSearch) {
            exploredRegions.clear()
        }
        lastZoom = params.zoomLevel
        // markers are fetched only within this zoom range
        if (params.zoomLevel !in zoomLevel..21) {
            return Result.failure(MarkersSearchNotExecutedException("Current zoom is out of range"))
        }
        // Stored past the zoom check, so a filter change met by a rejected zoom is still reported.
        lastFiltersHash = params.search.filters_hash_code
        val geohashes = if (shouldCheckZoom) {
            getGeoHashFromRegion(params.visibleRegion, true)
        } else {
            null
        }
        // Skips only when every geohash of the visible region and its neighbours is already
        // explored. An empty list means there is nothing to compare, so the fetch goes ahead.
        if (!geohashes.isNullOrEmpty() && exploredRegions.containsAll(geohashes)) {
            return Result.failure(MarkersSearchNotExecutedException("Region already explored!"))
        }
        // Unlike the continuous strategy, the request always passes true here instead of the real
        // filter change flag.
        val markersParams = d_2.F(params, true)
        Log2.debug("SearchAreaStrategy", "Request ${markersParams.search.filters_hash_code} and ${markersParams.zoomLevel}")
        return when (val marker = searchRepository.fetchMarkers(markersParams)) {
            is Result.Success -> {
                val markers = marker.value.markers

                // Precision becomes the length of the longest marker idGeoHash. An empty result
                // resets it to null, which disables skipping until markers return again.
                maxMarkerTextLength = if (markers.isEmpty()) null else markers.maxOf { it.idGeoHash?.length.asInt() }
                // Records the region without neighbours, at the precision just updated. The later
                // check includes neighbours, so a region is skipped only once the areas around it
                // were fetched too.
                exploredRegions.addAll(getGeoHashFromRegion(params.visibleRegion, false))
                Result.Success(MarkersSearch(markers, marker.value.nextZoomLevel ?: 0f, changedZoom, changedSearch))
            }
            is Result.Failure -> {
                Result.failure(marker.exception)
            }
        }
    }

    /**
     * It return the list of geoHash for the given region
     */
    private suspend fun getGeoHashFromRegion(region: MapRegionCorners, includeNeighbours: Boolean) : List<String> {
        val precision = maxMarkerTextLength ?: return emptyList()

        val corner = CornerBounds(region.south, region.north, precision)

        return regionRepository.getGeoHashesFromRegion(corner, includeNeighbours)
    }
}
