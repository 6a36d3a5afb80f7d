/*
 * Loads map-search data on the coroutine context from the locality provider and wraps each outcome
 * in a Result. Both public methods start from buildRequestParams, which turns a Search into a
 * filter map, hands it to the environment through applyFilters, and only then reads the
 * environment's filter map back. fetchPolygons sends those params to the environment's polygon
 * check and reshapes the answer into a PolygonsSearchArea. fetchMapSearchResults merges the filter
 * map with paging, ordering, geo-hash and blacklist values, lets the environment build the
 * request, calls the search API, and parses the JSON reply through the environment into carousel
 * ads.
 */
package it.mivenia.android.search.map.data

import ad.listing.AdMapper
import ad.datasource.AdRoomDataSource
import ad.repository.AdDao as AdDetailDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.ConfigProvider as DefaultLocalityProvider
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.Result
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.domain.model.MapSearchModel
import it.mivenia.android.search.map.domain.KotlinSearchMapRuntimeEnvironment
import map.search.MapFraming as Framing
import map.search.PolygonsSearchArea
import map.search.SearchResultsFromMapRequest
import kotlinx.coroutines.withContext
import app.locality.spi.LocalityProvider
import search.wiring.LocationSource
import markers2.MapSearchResults
import carousel.CarouselAd
import searchmap.SearchMapResponseParser as SearchMapEnvironment
import mapsearch.SearchMapRepository
import app.util.mapValuesSortedNumericallyByKey
import app.core2.NetworkClients
import app.network.SearchApi
import app.search.mapping.SearchMapper
import java.util.concurrent.CancellationException

class MapSearchRepository(
        environment: KotlinSearchMapRuntimeEnvironment,
        private val apiService: SearchApi,
        private val searchParamsFactory: SearchMapper,
        blacklistProvider: AdRoomDataSource,
        private val gson: Gson,
        dispatcher: DefaultLocalityProvider
) : SearchMapRepository {

    /**
     * The constructor arguments are kept under the types the methods call through: the environment
     * as the response parser, the ad data source as the ad DAO, and the config provider as a
     * LocalityProvider.
     */
    private val environment: SearchMapEnvironment = environment
    private val blacklistProvider: AdDetailDataSource = blacklistProvider
    private val dispatcher: LocalityProvider = dispatcher

    override suspend fun fetchPolygons(search: Search): Result<PolygonsSearchArea> {
        return try {
            val polygonsSearchArea = withContext(dispatcher.getLocality()) {
                val mapOfParams: Map<String, Any?> = buildRequestParams(search = search)

                // Result polygons
                val result = environment.checkSearchPolygon(mapOfParams as Map<String, Any>)

                // A missing or non-Circle circle becomes null, but a missing or wrongly typed
                // framing throws here, which the catch below returns as a failure.
                val circle = result["circle"] as? Circle

                val framing = result["framing"] as Framing

                val polygonsResult = result["polygons"] as? Map<String, Map<String, Any>>

                // Each group's values, in the map's iteration order, form one point list, so
                // {"g1": {"0": a, "1": b}} becomes [[a, b]]; with no polygons entry the area has
                // no coordinates.
                val polygons = if (polygonsResult != null) {
                    polygonsResult.values
                            .map { geoJsonGrp ->
                                geoJsonGrp.values.toList()
                            }
                } else {
                    listOf()
                }

                PolygonsSearchArea(
                    isVisible = search.pushSettings !is LocationSource.Custom,
                    coordinates = polygons as List<List<LatLng>>,
                    circle = circle,
                    framing = framing
                )
            }
            Result.Success(polygonsSearchArea)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; without this the Throwable
            // catch would turn it into a failure Result. On the JVM, kotlinx's
            // CancellationException is this same type.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun fetchMapSearchResults(request: SearchResultsFromMapRequest): Result<MapSearchResults> {
        return try {
            val mapSearchResults = withContext(dispatcher.getLocality()) {
                val search = request.search

                // The request's order field key is sent as default_order_field only when it is
                // present.
                val defaultOrderField: String? = request.orderField?.key

                // Step 1 : Calculate the wsParams
                val mapOfParams = buildRequestParams(search = search)
                // wsParams is the filter map the environment returned after applyFilters, not the
                // map built from the Search.
                val originalParamsMap = mapOfParams["wsParams"]

                // Step 2: Calculate searchUrl and search fields map
                val params: Map<String, Any>? = if (originalParamsMap == null) null else {
                    val adv = request.geoHash
                    // geo_hash_tile is always sent as null, the zoom as a string, and a missing
                    // order field or direction as an empty string.
                    val additionalMap = mutableMapOf<String, Any?>().apply {
                        put("geo_hash_tile", null)
                        put("geo_hash_zoom", request.zoomLevel.toString())
                        put("order_field", search.orderField.orEmpty())
                        put("order_direction", search.orderDirection.orEmpty())
                        defaultOrderField?.let { put("default_order_field", it) }
                        put("current_offset", request.offset)

                        // push_timestamp is sent only when the flag is on, and push_id is also
                        // left out when there is no next page token.
                        if (search.isEnabledFlag) {
                            put("push_timestamp", search.cursorToken.orEmpty())
                            search.nextPageToken?.let { put("push_id", it) }
                        }

                        // geo_hash_value is left out when the request's geo hash is null or empty.
                        if (!adv.isNullOrEmpty()) put("geo_hash_value", adv)
                    }

                    // Each ad named by the request is blacklisted by id alone, with status 8.
                    val blacklistToAdd: List<AdDetail>? = request.adsToSendInBlacklist?.map {
                        AdDetail(
                            status = 8,
                            adId = it.id
                        )
                    }

                    // The stored ads are copied into a new list, so adding the request's ads
                    // leaves the data source's list unchanged.
                    val blacklist = ArrayList(blacklistProvider.getAllAds())
                    blacklist.addAll(blacklistToAdd.orEmpty())

                    val adBlackListArray = blacklist
                        .map { with(AdMapper) { it.toStatusMap() } }

                    // The environment turns the filter map, the extra values and the blacklist
                    // status maps into the parameters sent as the request body.
                    environment.getSearchResults(
                        mapOf(
                            "source_params" to originalParamsMap,
                            "additional_params" to additionalMap,
                            "blacklist_params" to adBlackListArray,
                        )
                    )
                }

                val bodyResponse = apiService.fetchSearchResults(requestBody = NetworkClients.buildParams(params))

                // Both the HTTP call and the API payload must report success
                if (!bodyResponse.isSuccessful) {
                    throw ApiServerException(bodyResponse)
                }
                // A missing body counts as a server error, just like a failed HTTP status or a
                // payload that reports no success.
                val body = bodyResponse.body() ?: throw ApiServerException(bodyResponse)
                if (!body.isSuccessful) {
                    throw ApiServerException(bodyResponse)
                }

                // The payload's data field must hold a JSON string; it is parsed into a generic
                // map and handed to the environment for reading.
                val currentPaginationResponse: Map<String, Any> = gson.fromJson<Map<String, Any>>(
                    /* json = */
                    body.data as String,
                    /* typeOfT = */
                    object : TypeToken<Map<String, Any>>() {}.type
                )!!

                val rawResults = environment.getSearchResultsForParams(currentPaginationResponse)

                // Success only when the success value equals the string "1"; a total_results that
                // is not an Int becomes 0.
                val success = rawResults?.get("success") == "1"
                val totalResults = rawResults?.get("total_results") as? Int
                val analytics = rawResults?.get("analytics") as? Map<String, Any>

                val mapSearchModel = MapSearchModel(
                    isSuccess = success,
                    totalResults = totalResults ?: 0,
                )

                val ads = rawResults?.get("ads") as? Map<*, *>

                // Entries that are not maps are left out; a missing ads map fails the whole call
                // instead of giving an empty list.
                val normalizedAds = ads?.let {
                    (it as Map<String, Any?>).mapValuesSortedNumericallyByKey { rawAd ->
                        if (rawAd is Map<*, *>) {
                            // Each map entry is built by AdMapper.buildAdOrSpam using the same
                            // Gson instance.
                            AdMapper.buildAdOrSpam(rawAd as Map<String, Any?>, gson)
                        } else null
                    }
                } ?: throw Exception("Ad list parsed from environment is null")

                mapSearchModel.setNormalizedAds(normalizedAds as ArrayList<CarouselAd>)

                // The analytics are null when the environment gives no analytics map.
                MapSearchResults(
                    items = normalizedAds as List<CarouselAd>,
                    searchAnalytics = analytics
                )
            }
            Result.Success(mapSearchResults)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Build request [Map] params from [Search].
     * @param search
     */
    private fun buildRequestParams(search: Search): Map<String, Any?> {
        // Step 1: Restrictions maps
        val mapOfParams = searchParamsFactory.toSearchMap(search)

        // Step 2: set restrictions map
        environment.applyFilters(mapOfParams as HashMap<String, Any>)

        // Step 3: Reads filter params map
        val originalParamsMap = environment.getFilterMap()

        // "params" holds the map that applyFilters received, so toSearchMap's result must be a
        // HashMap. A null filter map throws here, and the calling method returns that as a
        // failure.
        return mapOf(
            "params" to mapOfParams,
            "wsParams" to originalParamsMap!!,
        )
    }
}
