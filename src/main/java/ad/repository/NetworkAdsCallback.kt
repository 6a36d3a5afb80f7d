/*
 * Runs one of three jobs chosen by kind. Kind 0 hands each stored ad of a user to d. Kind 1
 * refreshes the note and status of every ad in a SearchAdsResult from the local store and hands d
 * a rebuilt result. Any other kind fetches a group of ad details over the network and maps each
 * one. The second constructor fixes kind to 1 and puts the repository in target and the result in
 * target2, which is how the kind 1 branch casts them back. Every branch calls g first and ends
 * with b on success.
 */
package ad.repository

import ad.data.AdResponse
import app.core2.NetworkClients
import app.search.SearchAdsResult
import it.mivenia.android.ad.data.AdDiskRepository
import it.mivenia.android.ad.detail.domain.model.MultiAdsResponse
import it.mivenia.android.model.entity.User
import it.mivenia.android.sync.AuthFailureException
import java.io.IOException
import java.net.HttpURLConnection
import logging.Log2
import search.SearchUtils

class NetworkAdsCallback : j40.j_2.a_2 {

    /**
     * Selects the branch in c; target and target2 hold different types for each kind, so the
     * constructor arguments must match the branch that will read them.
     */
    private val kind: Int
    private val target: Any?
    private val target2: Any?

    constructor(kind: Int,
                target: Any?,
                target2: Any?) {
        this.kind = kind
        this.target = target
        this.target2 = target2
    }

    /**
     * Both arguments are nullable here, but the kind 1 branch casts them to non-null types, so a
     * null makes that cast throw.
     */
    constructor(searchAdsResult: SearchAdsResult?,
                repository: AdDiskRepository?) : super() {
        kind = 1
        target = repository
        target2 = searchAdsResult
    }


    override fun c(o: Any?) {
        val subscriber = o as j40.y_2<Any?>
        when (kind) {
            0 -> {
                val diskRepository = target as AdDiskRepository
                val user = target2 as User
                subscriber.g()
                val userAds = diskRepository.localDataSource.getAdsForUser(user)
                for (each in userAds) {
                    subscriber.d(each)
                }
                subscriber.b()
            }
            1 -> {
                val previousResult = target2 as SearchAdsResult
                val repository = target as AdDiskRepository
                subscriber.g()
                val combinedAds = ArrayList<AdResponse>()
                for (current in previousResult.ads) {
                    // A missing id is looked up as an empty string, and an unmatched ad keeps its
                    // own note and status; a null stored status makes the !! throw.
                    val id = current.ad.id ?: ""
                    val existingAd = repository.localDataSource.getAdDetailById(id)
                    if (existingAd != null) {
                        current.note = existingAd.note
                        current.adStatus = existingAd.status!!
                    }
                    combinedAds.add(current)
                }
                // Only the ads list is replaced; the totals, pages, name, region, unread count and
                // analytics are copied unchanged from the previous result.
                subscriber.d(
                    SearchAdsResult(
                        combinedAds,
                        previousResult.totalResults,
                        previousResult.totalPages, previousResult.searchName,
                        previousResult.region, previousResult.unreadAds,
                        previousResult.searchAnalytics
                    )
                )
                subscriber.b()
            }
            else -> {
                val wsParams = target as Map<String, Any?>
                val repository = target2 as NetworkAdRepository
                val gson = repository.gson
                subscriber.g()
                // The request body is built from the given params and sent with the app
                // installation guid as the user id.
                val bodyParams = NetworkClients.buildParams(wsParams)
                val currentUserId = repository.userIdProvider.appInstallationGuid
                val request = repository.adRequestService.getNotCancellableAdDetailGroup(bodyParams, currentUserId)
                try {
                    // use closes the mapper store after the response is handled, whether handling
                    // returns or throws; a null store makes the !! throw before the request runs.
                    repository.adMapperProvider.createStore()!!.use { adMapper ->
                        val rawResponse = request.execute()
                        val rawResponseBody = rawResponse.raw()
                        val apiResponse = rawResponse.body()
                        // Success needs both a successful HTTP status and the API body's own
                        // success flag; a null body counts as a failure.
                        if (rawResponseBody.isSuccessful && apiResponse != null && apiResponse.isSuccessful) {
                            val dataField = apiResponse.data
                            // Gson parses the data field as a MultiAdsResponse, whose data.list
                            // holds the ads that are logged and mapped below.
                            val response = gson.fromJson(dataField,
                                MultiAdsResponse::class.java)
                            Log2.debug("NetworkAdRepository",
                                "Found " + response.data.list.size + " items in multiAdsResponse")
                            val ads = response.data.list
                            for (ad in ads) {
                                // Each ad is nested as data, then list, then key "1" before it is
                                // loaded, so the mapper gets one ad per load call.
                                val adAttributes = hashMapOf(Pair("1", ad))
                                val adList = hashMapOf(Pair("list", adAttributes))
                                val adData = hashMapOf(Pair("data", adList))
                                val adResponse = adMapper.load(adData)
                                // An ad the mapper cannot load is logged with its JSON and
                                // skipped, so d may be called fewer times than there are ads; b
                                // still follows the loop.
                                if (SearchUtils.isSuccess(adResponse)) {
                                    subscriber.d(adResponse?.get("data") as Map<*, *>?)
                                } else {
                                    Log2.logFailure("NetworkAdRepository",
                                        "Cannot parse ad detail",
                                        null,
                                        listOf(gson.toJson(adData)))
                                }
                            }
                            subscriber.b()
                        } else {
                            Log2.logErrorWithCause("NetworkAdRepository",
                                "Response failure for multiAds request",
                                null)
                            // The error code comes from the API body when HTTP succeeded and from
                            // the HTTP status otherwise. For example, HTTP 401 gives an
                            // AuthFailureException carrying the error body text, while HTTP 200
                            // with an API code of 500 gives a RuntimeException.
                            val errorCode = if (rawResponseBody.isSuccessful) {
                                apiResponse?.code
                            } else {
                                rawResponseBody.code
                            }
                            // The message is the API data field on HTTP success and the error body
                            // text otherwise; only AuthFailureException uses it.
                            val apiMsg = if (rawResponseBody.isSuccessful) apiResponse?.data else rawResponse.errorBody()?.string()
                            val error = if (errorCode != null && errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                AuthFailureException(apiMsg)
                            } else {
                                RuntimeException("Response failure for multiAds request")
                            }
                            subscriber.onError(error)
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught here; any other exception from the call, the
                    // parsing or the mapping leaves c.
                    subscriber.onError(e)
                }
            }
        }
    }


}
