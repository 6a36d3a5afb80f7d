/*
 * Serves the remote side of AdRepository: it turns searches, filter state and ad ids into JSON
 * request bodies, calls the ad, count and description APIs, and parses successful ApiResponse
 * payloads with Gson and the search results parser into AdResponse lists and result objects.
 * Search-style calls open an AdsFilterFactory session, build a nested parameter map with
 * buildRequestParams, let the session's buildSearchParams rewrite it, and close the session once
 * the body exists. Failures are reshaped per call into exceptions carrying server error text. Many
 * local-only members throw, or return the fixed objects n40.c_2.a or m20.f_2.a.
 */
package ad.repository

import com.google.gson.Gson

import app.util.isNotNullOrEmpty

import ik.AdShare

import app.search.SearchAdsResult
import app.search.ShowcaseAdsResult

import app.ads.parse.StoreFactory

import ads.toBlacklistParams
import ad.listing.AdRepository
import ad.listing.AdsFilterFactory
import ad.listing.AdsFilterFactoryImpl

import carousel.CarouselAd

import app.translation.TranslationData

import it.mivenia.android.ContextualException
import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.domain.Result as DomainResult
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search

import java.io.IOException
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import kotlin.NotImplementedError

import app.core2.HttpClient
import app.core2.NetworkClients

import ads.AdDescriptionApi
import ads.AdDetailsApi
import ads.AdResultsCountResponse
import ads.AdsCountApi

import app.settings.AppPreferences

import logging.Log2

import retrofit2.HttpException
import retrofit2.Response

import app.search3.SearchResultsParser
import app.search3.AdSearchResultsParser

import ad.data.AdResponse
import ad.data.TranslationResponse

import app.filter.rows.FilterConfigProvider
import app.filter.rows.FilterStateFactory

/**
 * Each constructor argument is kept in a field of a supertype or interface, such as
 * AdSearchResultsParser held as SearchResultsParser, so the methods below use only those types.
 */
class NetworkAdRepository(
    adResultCountService: AdsCountApi,
    adRequestService: AdDetailsApi,
    adMapper: AdSearchResultsParser,
    gson: Gson,
    wsClient: FilterStateFactory,
    sessionFactory: AdsFilterFactoryImpl,
    adMapperProvider: StoreFactory,
    contextProvider: HttpClient.HttpClientBuilder,
    adPropertiesService: AdDescriptionApi,
    userIdProvider: AppPreferences,
) : AdRepository {
    private val adResultCountService: AdsCountApi = adResultCountService
    internal val adRequestService: AdDetailsApi = adRequestService
    private val adMapper: SearchResultsParser = adMapper
    internal val gson: Gson = gson
    private val wsClient: FilterConfigProvider = wsClient
    private val sessionFactory: AdsFilterFactory = sessionFactory
    internal val adMapperProvider: StoreFactory = adMapperProvider
    private val contextProvider: HttpClient.Builder = contextProvider
    private val adPropertiesService: AdDescriptionApi = adPropertiesService
    internal val userIdProvider: AppPreferences = userIdProvider

    /**
     * Builds parameters from excludedAds alone, with no blacklist and an empty additional map, so
     * {"a" to 1} becomes {additional_params={}, source_params={a=1}} before buildSearchParams
     * rewrites it. The session is opened only when the callable runs and is closed by use right
     * after.
     */
    override fun getAdDetails(excludedAds: Map<String, Any>?): j40.j_2<Map<String, Any>> {
        return j40.j_2.of(rx.Observable.fromCallable {
            sessionFactory.createAdsFilters()!!.use { filter ->
                filter.buildSearchParams(buildRequestParams(null, excludedAds, HashMap()) as Map<String, Any>)
            }
        })
    }

    /**
     * Fetches a group of ads and emits them one by one through MultiAdsEmitter. A null context or
     * StoreFactory throws at the !! before any stream exists. The store is not closed by a use
     * block but by doAfterTerminate, because the emitter still reads it after this method returns.
     */
    override fun getSearchParams(wsParams: Map<String, Any>): j40.j_2<Map<String, Any>> {
        val context = contextProvider.context
        val storeFactory = adMapperProvider.bindContext(context!!)!!
        val request = adRequestService.getAdDetailGroup(NetworkClients.createJsonBody(wsParams), userIdProvider.appInstallationGuid)

        return try {
            storeFactory.createStore()!!.let { store ->
                // the failure logger is attached as an error callback on the whole stream
                j40.j_2.o(
                    n40.i_2(
                        request.g<Map<String, Any>> { result: ApiResponse<String> ->
                            if (result.isSuccessful) {
                                // result.data is cast to String, so a non-string payload throws
                                // ClassCastException here.
                                val response = gson.fromJson(result.data as String, MultiAdsResponse::class.java)

                                Log2.debug("NetworkAdRepository", "Found  ${response.data.list.size} items in multiAdsResponse")
                                // BUFFER keeps emitted items queued until the consumer requests
                                // them.
                                j40.j_2.o<Map<String, Any>>(n40.g_2(MultiAdsEmitter(response, store), rx.Emitter.BackpressureMode.BUFFER))
                            } else {
                                // This failure carries no server detail; as it is not an
                                // IOException, MultiAdsFailureMapper would also turn it into the
                                // same message.
                                j40.j_2.f<Map<String, Any>>(RuntimeException("Response failure for multiAds request"))
                            }
                        }.k(MultiAdsFailureMapper).doAfterTerminate(store::close),
                        r40.a_2(m40.c_2.a, MultiAdsFailureLogger, m40.c_2.a),
                    ),
                )
            }
        } catch (e: IOException) {
            // Only an IOException thrown while creating the store or assembling the stream lands
            // here; failures of the request itself arrive through the stream.
            j40.j_2.f(e)
        }
    }

    /**
     * Loads the showcase with a null JSON body. A payload of JSON null makes the !! after parsing
     * throw, and only success equal to 1 is accepted; any other value, such as 0, fails with a
     * fixed message. Unsuccessful responses and HttpException both become IOException with the
     * server's error text.
     */
    override fun getSearchSettings(): j40.j_2<ShowcaseAdsResult> {
        return adRequestService.getShowcase(NetworkClients.createJsonBody(null)).g { result: ApiResponse<String> ->
            if (result.isSuccessful) {
                val response = gson.fromJson(result.data as String, MutableMap::class.java) as Map<String, Any?>?
                val parserResult = adMapper.parse(response!!)

                if (parserResult.success == 1) {
                    r40.i_2(
                        ShowcaseAdsResult(
                            mapAds(parserResult.ads ?: emptyList()),
                            parserResult.totalResults,
                            parserResult.totalPages
                        )
                    )
                } else {
                    j40.j_2.f(RuntimeException("getShowcase"))
                }
            } else {
                try {
                    // Response.success wraps the ApiResponse as a Retrofit body whose errorBody is
                    // null, so errorMessage falls back to ApiResponse.error or an empty string.
                    j40.j_2.f(IOException(errorMessage(Response.success(result))))
                } catch (e: IOException) {
                    j40.j_2.f(e)
                }
            }
        }.k { origin ->
            when (origin) {
                is HttpException -> {
                    try {
                        // origin.response() may be null, in which case errorMessage returns an
                        // empty string and the IOException has an empty message.
                        j40.j_2.f(IOException(errorMessage(origin.response())))
                    } catch (e: IOException) {
                        j40.j_2.f(e)
                    }
                }
                else -> j40.j_2.f(origin)
            }
        }
    }

    /**
     * Prefers the raw error body, read with string(), which can throw IOException and consumes the
     * body; then the error field of an ApiResponse body; then an empty string, as when response is
     * null. A non-null body that is not an ApiResponse throws ClassCastException at the cast.
     */
    private fun errorMessage(response: Response<*>?): String =
        if (response?.errorBody() != null) {
            response.errorBody()?.string() ?: ""
        } else {
            (response?.body() as ApiResponse<*>?)?.error ?: ""
        }

    override fun getAdDetailById(adUserId: Int, user: User): j40.j_2<AdDetail> {
        throw UnsupportedOperationException("method not supported")
    }

    override fun fetchAdsByIds(
        selectedTab: User?,
        vararg excludedTypes: Int,
    ): m20.g_2<*> {
        // Returns the same m20.f_2.a object whatever the arguments; fetchUserAds and
        // fetchUserStats do the same.
        return m20.f_2.a
    }

    override suspend fun saveAdDetail(
        adDetail: AdDetail?,
        json: String?,
    ): DomainResult<AdDetail> {
        throw NotImplementedError("Local only feature")
    }

    override fun getFavoriteAds(): j40.j_2<List<AdDetail>> {
        // The cast to the declared stream type is unchecked because generic arguments are erased;
        // nine methods in this class return this same object under different type arguments.
        return n40.c_2.a as j40.j_2<List<AdDetail>>
    }

    override fun sendMessage(
        ad: Ad,
        adShareRequest: TranslationData?,
    ): j40.j_2<TranslationData> {
        return n40.c_2.a as j40.j_2<TranslationData>
    }

    override fun markAd(
        adResponse: AdResponse,
        favorite: Boolean,
    ): j40.j_2<AdResponse> {
        throw UnsupportedOperationException("method not supported")
    }

    override suspend fun fetchAdDetail(adUserId: String?): DomainResult<AdDetail> {
        throw UnsupportedOperationException("Local only feature")
    }

    override suspend fun countNewAds(): DomainResult<Int> {
        throw UnsupportedOperationException("Local only method")
    }

    override fun getNewAdsCount(): j40.j_2<Int> {
        return n40.c_2.a as j40.j_2<Int>
    }

    override fun deleteUnknown(): j40.j_2<Int> {
        throw UnsupportedOperationException("Local only method")
    }

    override suspend fun getAdCount(searchId: Int): DomainResult<Int> {
        throw UnsupportedOperationException("Local only method")
    }

    override fun getUserAdDetail(user: User): j40.j_2<AdDetail> {
        throw UnsupportedOperationException("method not supported")
    }

    override fun getUserAdTotal(user: User): j40.j_2<Int> {
        return n40.c_2.a as j40.j_2<Int>
    }

    override fun getLatestAdDetail(user: User): j40.j_2<AdDetail> {
        throw UnsupportedOperationException("method not supported")
    }

    override fun fetchUserAds(
        internalSearchId: Int,
        user: User,
    ): m20.g_2<*> {
        return m20.f_2.a
    }

    override fun fetchUserStats(
        internalSearchId: Int,
        user: User,
    ): m20.g_2<*> {
        return m20.f_2.a
    }

    /**
     * Delegates with downloadEntities null, so the request carries no blacklist_params.
     */
    override fun searchAds(
        search: Search,
        resultOffset: Int,
        refresh: Boolean
    ): j40.j_2<SearchAdsResult> = searchAdsWithDetails(search, resultOffset, refresh, null)

    /**
     * The config session takes the search and yields query parameters, extra fields go into
     * additionalParams, and the filter session turns both into the body. Parsing and error
     * handling follow getSearchSettings, but the result also carries query info, region, unread
     * count and analytics.
     */
    override fun searchAdsWithDetails(
        search: Search,
        resultOffset: Int,
        refresh: Boolean,
        downloadEntities: List<AdDetail>?,
    ): j40.j_2<SearchAdsResult> {
        return try {
            wsClient.getConfig().use { filterSession ->
                sessionFactory.createAdsFilters()!!.use { sessionWsClient ->
                    filterSession.applySearch(search)
                    val sourceParams = filterSession.queryParams
                    // The offset is sent as text, so resultOffset 40 becomes "40".
                    val additionalParams = hashMapOf<String, Any?>("current_offset" to resultOffset.toString())

                    // orderField "price" with a null direction adds nothing, and the direction
                    // itself is never put into the map.
                    if (search.orderField.isNotNullOrEmpty() && search.orderDirection.isNotNullOrEmpty()) {
                        additionalParams["order_field"] = search.orderField
                    }
                    // push_id needs both push enabled and a non-null pushId; otherwise the key is
                    // absent.
                    if (search.isPushEnabled) {
                        search.pushId?.let { additionalParams["push_id"] = it }
                    }
                    // Only a refresh sends notificationTimestamps and searchId, the latter taken
                    // from remote_id.
                    if (refresh) {
                        additionalParams["notificationTimestamps"] = search.notificationTimestamps
                        additionalParams["searchId"] = search.remote_id
                    }
                    // Put on every call; a null value is kept under its key rather than skipped.
                    additionalParams["courtId"] = search.courtId
                    additionalParams["agid"] = search.agencyId

                    adRequestService.getSearchResults(
                        NetworkClients.createJsonBody(
                            sessionWsClient.buildSearchParams(buildRequestParams(downloadEntities, sourceParams, additionalParams) as Map<String, Any>)
                        )
                    ).g { result: ApiResponse<String> ->
                        if (result.isSuccessful) {
                            val response = gson.fromJson(result.data as String, MutableMap::class.java) as Map<String, Any?>?
                            val parserResult = adMapper.parse(response!!)

                            if (parserResult.success == 1) {
                                // analytics is cast to a nullable map, so a non-map value throws
                                // ClassCastException.
                                r40.i_2(
                                    SearchAdsResult(
                                        mapAds(parserResult.ads ?: emptyList()),
                                        parserResult.totalResults,
                                        parserResult.totalPages,
                                        parserResult.queryInfo,
                                        parserResult.region,
                                        parserResult.unreadNotificationsCount,
                                        parserResult.analytics as Map<String, Any>?,
                                    )
                                )
                            } else {
                                j40.j_2.f(RuntimeException("getSearchResults"))
                            }
                        } else {
                            // If reading the error text throws IOException, that exception itself
                            // becomes the failure.
                            j40.j_2.f(
                                try {
                                    IOException(errorMessage(Response.success(result)))
                                } catch (e: IOException) {
                                    e
                                }
                            )
                        }
                    }.k { origin ->
                        j40.j_2.f(
                            when (origin) {
                                is HttpException -> {
                                    try {
                                        IOException(errorMessage(origin.response()))
                                    } catch (e: IOException) {
                                        e
                                    }
                                }
                                else -> origin
                            }
                        )
                    }
                }
            }
        } catch (e: IOException) {
            // Catches an IOException from opening the sessions or building the body; use still
            // closes both sessions.
            j40.j_2.f(e)
        }
    }

    override fun getAdVerification(
        password: String?,
        nominativeCheckValue: String?,
    ): j40.j_2<AdShare> {
        return n40.c_2.a as j40.j_2<AdShare>
    }

    override fun getSearchStats(wsQuery: Map<String, Any>): j40.j_2<AdResultsCountResponse> =
        updateAdsStatus(null, wsQuery)

    override fun trackEvent(params: LinkedHashMap<String, Any?>?): j40.j_2<Int> {
        throw UnsupportedOperationException("method not supported")
    }

    override fun saveSearchSettings(results: ShowcaseAdsResult): j40.j_2<ShowcaseAdsResult> {
        return n40.c_2.a as j40.j_2<ShowcaseAdsResult>
    }

    /**
     * The additional map gets NetworkClients.addDefaultParams first, then buildRequestParams nests
     * it with wsQuery and any blacklisted ads, and the filter session rewrites the result for
     * getAdsCount; use closes the session once the request is created.
     */
    override fun updateAdsStatus(
        adsToCheck: List<AdDetail>?,
        wsQuery: Map<String, Any>,
    ): j40.j_2<AdResultsCountResponse> {
        // A null here throws at the !! straight to the caller, since nothing in this method
        // catches it.
        val sessionWsClient = sessionFactory.createAdsFilters()!!
        return sessionWsClient.use {
            val additionalParams = LinkedHashMap<String, Any?>()
            // The map is viewed as MutableMap<String, String> only for this call and is passed on
            // as a map of Any? values.
            NetworkClients.addDefaultParams(additionalParams as MutableMap<String, String>)
            adResultCountService.getAdsCount(it.buildSearchParams(buildRequestParams(adsToCheck, wsQuery, additionalParams) as Map<String, Any>)).f()
        }
    }

    override fun refreshAds(results: List<AdResponse>): j40.j_2<List<AdResponse>> {
        return n40.c_2.a as j40.j_2<List<AdResponse>>
    }

    override fun refreshSearch(results: SearchAdsResult): j40.j_2<SearchAdsResult> {
        return n40.c_2.a as j40.j_2<SearchAdsResult>
    }

    override fun updateAd(
        adResponse: AdResponse,
        favorite: Boolean,
        adSeen: Boolean,
    ): j40.j_2<AdResponse> {
        return n40.c_2.a as j40.j_2<AdResponse>
    }

    override suspend fun clearHistory(): DomainResult<Unit> {
        throw UnsupportedOperationException("Local only method")
    }

    override suspend fun updateAdDetail(
        adResponse: AdResponse,
        favorite: Boolean,
    ): DomainResult<AdResponse> {
        throw UnsupportedOperationException("method not supported")
    }

    override suspend fun fetchAdsPage(
        offset: Int,
        limit: Int,
        status: Int,
        favoritesOnly: Boolean,
        orderField: String?,
        orderDirection: String?,
    ): DomainResult<List<AdDetail>> {
        throw UnsupportedOperationException("Local only method")
    }

    override fun getAdViewCount(searchId: Int): m20.g_2<Int> {
        throw UnsupportedOperationException("Local only method")
    }

    /**
     * An empty string is sent when getRemoteIdOrAid() or translationToken is null;
     * ApiServerErrorMapper turns an HTTP error into ApiServerException.
     */
    override fun getAdMetadata(ad: Ad): j40.j_2<TranslationResponse> {
        return adPropertiesService.translateDescription(
            ad.getRemoteIdOrAid() ?: "",
            ad.getRty(),
            ad.translationToken ?: "",
            userIdProvider.appInstallationGuid,
        ).k(ApiServerErrorMapper)
    }

    override fun getAdDetailByIds(
        user: User,
        ids: List<String>
    ): j40.j_2<AdDetail> {
        throw UnsupportedOperationException("method not supported")
    }

    /**
     * Details always start with aid and rty and gain at most one error entry, from the HTTP error
     * body if present, else from genericResponse; adId "7", type "2" and error "x" give ["aid=7,
     * rty=2", "error=x"].
     */
    private fun similarAdsError(
        adId: String,
        type: String,
        response: Response<*>?,
        genericResponse: ApiResponse<String>?,
    ): ContextualException {
        val messageDetails = mutableListOf("aid=$adId, rty=$type")

        if (response?.errorBody() != null) {
            try {
                messageDetails.add("error=${response.errorBody()?.string()}")
            } catch (e: IOException) {
                // the error body is only extra context, it can be skipped
            }
        } else if (genericResponse != null) {
            messageDetails.add("error=${genericResponse.error}")
        }

        return ContextualException(
            "Cannot get similar ads",
            null,
            messageDetails,
        )
    }

    /**
     * A parser result other than 1 fails with a plain Throwable; an unsuccessful ApiResponse or an
     * HttpException fails with similarAdsError built from that response; other errors pass
     * unchanged.
     */
    override fun findAdsByQuery(
        adId: String,
        rty: String,
    ): j40.j_2<List<AdResponse>> {
        return adRequestService
            .getSimilarAds(
                NetworkClients.createJsonBody(
                    mapOf(
                        "aid" to adId,
                        "rty" to rty,
                    ),
                ),
            ).g { result: ApiResponse<String> ->
                if (result.isSuccessful) {
                    val response = gson.fromJson(result.data as String, MutableMap::class.java) as Map<String, Any?>?
                    val parserResult = adMapper.parse(response!!)

                    if (parserResult.success == 1) {
                        r40.i_2<List<AdResponse>>(mapAds(parserResult.ads ?: emptyList()))
                    } else {
                        j40.j_2.f(Throwable("Cannot get similar ads"))
                    }
                } else {
                    j40.j_2.f(similarAdsError(adId, rty, null, result))
                }
            }.k { origin ->
                when (origin) {
                    is HttpException -> {
                        j40.j_2.f(similarAdsError(adId, rty, origin.response(), null))
                    }
                    else -> j40.j_2.f(origin)
                }
            }
    }

    /**
     * Keeps non-null entries whose isCarouselAd is true, in order, so [carousel A, null,
     * non-carousel B] yields [AdResponse(A)]. Each kept entry is cast to Ad and throws
     * ClassCastException if it is not one.
     */
    private fun mapAds(list: List<CarouselAd?>): ArrayList<AdResponse> =
        ArrayList<AdResponse>()
            .apply {
                list.forEach {
                    (if (it != null && it.isCarouselAd) AdResponse(it as Ad, 1, null, null, null, 0L) else null)
                        ?.let { ad -> add(ad) }
                }
            }

    /**
     * The request is driven by params alone; adId appears only in error messages. The ad is
     * wrapped with 2, where mapAds uses 1, and failures go through adError with status code and
     * error text.
     */
    override fun findAdByQuery(
        adId: String?,
        params: Map<String, Any>?,
    ): j40.j_2<AdResponse> {
        return adRequestService.getAdDetail(
            NetworkClients.createJsonBody(params),
            userIdProvider.appInstallationGuid,
        ).g { result: ApiResponse<String> ->
            if (result.isSuccessful) {
                val adJson = result.data as String
                // Any exception from creating the store, parsing or toAd, including the !! on a
                // null parse, is logged and rethrown wrapped in RuntimeException.
                val ad = try {
                    adMapperProvider.createStore()!!.use { mapper ->
                        val map = gson.fromJson(adJson, MutableMap::class.java) as Map<String, Any?>?
                        mapper.toAd(map!!)
                    }
                } catch (exception: Exception) {
                    Log2.logException("NetworkAdRepository", exception)
                    throw RuntimeException(exception)
                }
                return@g r40.i_2(AdResponse(ad, 2, null, null, null, 0L))
            } else {
                val code = result.code
                val message = result.error
                return@g j40.j_2.f(adError(adId, params, code, message))
            }
        }.k { origin ->
            when (origin) {
                is HttpException -> {
                    val body = origin.response()?.errorBody()
                    // The error body is read as text, and a null body gives a null message.
                    j40.j_2.f(adError(adId, params, origin.code(), body?.string()))
                }
                else -> j40.j_2.f(origin)
            }
        }
    }

    /**
     * Code 403 or 404 gives UnavailableAdException; code 500 with params {a=1} and message "boom"
     * gives "Error retrieving ad with params {a=1} - boom", and a null message adds no suffix.
     */
    private fun adError(adId: String?, params: Map<String, Any>?, code: Int, message: String?): Throwable = when (code) {
        HttpURLConnection.HTTP_FORBIDDEN,
        HttpURLConnection.HTTP_NOT_FOUND, -> UnavailableAdException("Ad with id $adId is not available")
        else -> {
            Throwable("Error retrieving ad with params $params" + (message?.run { " - $message" } ?: ""))
        }
    }

    /**
     * additional_params is always present and holds the caller's map itself, not a copy;
     * source_params is added only when non-null, and blacklist_params only when adsToCheck has
     * entries, each converted by toBlacklistParams in list order.
     */
    private fun buildRequestParams(
        adsToCheck: List<AdDetail>?,
        sourceParams: Map<String, Any?>?,
        additionalParams: HashMap<String, Any?>,
    ): HashMap<String, Any?> {
        val params =
            hashMapOf<String, Any?>("additional_params" to additionalParams)

        sourceParams?.let {
            params["source_params"] = it
        }

        if (adsToCheck != null && adsToCheck.isNotNullOrEmpty()) {
            val excludedAds = mutableListOf<Any?>()
            adsToCheck.forEach {
                excludedAds.add(toBlacklistParams(it))
            }
            params["blacklist_params"] = excludedAds
        }

        return params
    }
}
