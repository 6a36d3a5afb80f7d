/*
 * Loads map markers from the network, turning a MarkersRequest into a parameter map through the
 * search runtime environment. buildParams converts the search to a map and applies its filters,
 * then merges the filter map with zoom, tile, paging and blacklist values. fetchMarkers runs this
 * on the IO dispatcher, adds debug params in debug builds, and wraps the outcome in a Result.
 * fetchGeoHashSearchDataList reuses fetchMarkers with a fixed request and keeps only each marker's
 * geohash id and count.
 */
package markers

import ad.listing.AdMapper
import app.config2.AppSettings
import debug.DebugParams
import dispatchers.DispatcherProvider
import it.mivenia.android.domain.Result
import it.mivenia.android.markers.network.MarkersNetworkDataSourceImpl
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.map.domain.KotlinSearchMapRuntimeEnvironment
import kotlinx.coroutines.withContext
import app.search.mapping.SearchMapper
import markers2.GeoHashSearchData
import markers2.MarkersRequest
import markers2.MarkersResponse
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

class MarkersRepositoryImpl(
    private val network: MarkersNetworkDataSourceImpl,
    private val runtimeEnvironment: KotlinSearchMapRuntimeEnvironment,
    private val searchParamsMapper: SearchMapper.SearchHandler,
    private val featureFlags: AppSettings,
    private val dispatchers: DispatcherProvider,
) : MarkersRepository {

    companion object {
        private const val GEO_HASH_ZOOM = "geo_hash_zoom"
        private const val GEO_HASH_TILE = "geo_hash_tile"
        private const val PUSH_ID = "push_id"
        private const val PUSH_TIMESTAMP = "push_timestamp"
    }

    /**
     * Returns the map that runtimeEnvironment.getSearchResults builds from the combined source,
     * additional and blacklist maps; callers treat a null result as no params.
     */
    private fun buildParams(request: MarkersRequest): Map<String, Any?>? {
        val search = request.search
        val params = SearchMapper.toSearchMap(search)
        @Suppress("UNCHECKED_CAST")
        runtimeEnvironment.applyFilters(params as HashMap<String, Any>)
        val wsParams = runtimeEnvironment.getFilterMap()
        // Only the web service params are forwarded as source params
        val sourceParams = mapOf("params" to params, "wsParams" to wsParams!!)["wsParams"] ?: return null
        // Zoom is always sent, as text; for example, zoom level 13 becomes "13".
        val additionalParams = mutableMapOf<String, Any>(GEO_HASH_ZOOM to request.zoomLevel.toString())
        val tiles = request.visibleRegionTilePoints
        // Tiles are sent only when the list is neither null nor empty.
        if (!tiles.isNullOrEmpty()) {
            additionalParams[GEO_HASH_TILE] = tiles
        }
        // With isEnabledFlag set, the timestamp key is always present and holds an empty string
        // when cursorToken is null, while the push id is added only when nextPageToken exists.
        if (search.isEnabledFlag) {
            additionalParams[PUSH_TIMESTAMP] = search.cursorToken ?: ""
            search.nextPageToken?.let { additionalParams[PUSH_ID] = it }
        }
        // Each blacklisted ad becomes an AdDetail with status 8 and its id, then a status map
        // through AdMapper.
        val blacklistParams = request.blacklistedAds
            .map { AdDetail(status = 8, adId = it.ad.id) }
            .map { with(AdMapper) { it.toStatusMap() } }
        return runtimeEnvironment.getSearchResults(
            mapOf(
                "source_params" to sourceParams,
                "additional_params" to additionalParams,
                "blacklist_params" to blacklistParams,
            )
        )
    }

    override suspend fun fetchMarkers(request: MarkersRequest): Result<MarkersResponse> {
        return try {
            Result.success(
                withContext(dispatchers.io()) {
                    // In debug builds the params are copied into a mutable map, or into an empty
                    // LinkedHashMap when buildParams gave null, so DebugParams can add to them.
                    val params = if (featureFlags.isDebug()) {
                        val debugParams = buildParams(request)?.toMutableMap() ?: LinkedHashMap()
                        DebugParams.addTo(debugParams)
                        debugParams
                    } else {
                        buildParams(request)
                    }
                    // A null params map is sent as empty, and the debug flag is also passed to the
                    // network layer.
                    network.fetchMarkers(params ?: emptyMap(), featureFlags.isDebug())
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun fetchGeoHashSearchDataList(search: Search): Result<List<GeoHashSearchData>> {
        // Fixed zoom 13 with no tiles and no blacklist, so only the search itself shapes the
        // query.
        val request = MarkersRequest(
            search = search,
            zoomLevel = 13,
            visibleRegionTilePoints = emptyList(),
            blacklistedAds = emptyList()
        )
        return when (val response = fetchMarkers(request)) {
            is Result.Success -> {
                // Every marker must carry idGeoHash. A missing one yields a failed Result.
                val markers =
                    response.value.markers.map {
                        // The return inside map is a non-local return from the whole function,
                        // which works because map is inline; the first marker without idGeoHash
                        // ends the mapping.
                        val idGeoHash = it.idGeoHash
                            ?: return Result.failure(IllegalStateException("Marker without idGeoHash"))
                        GeoHashSearchData(idGeoHash, it.count)
                    }
                Result.success(markers)
            }

            is Result.Failure -> {
                Result.failure(response.throwable)
            }
        }
    }
}
