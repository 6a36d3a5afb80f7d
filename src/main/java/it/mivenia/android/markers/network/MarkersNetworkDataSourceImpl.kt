/*
 * Loads map markers from one of two backends and turns both answers into the same MarkersResponse
 * of MarkerItem values. The useMapApi flag picks the path. The MarkersApi path reads a typed body.
 * The SearchMapApi path gets a JSON string inside an ApiResponse, parses it with Gson, passes the
 * map to buildGroupsResponse and reads keys from the result. Both paths throw ApiServerException
 * when the HTTP call or a success check fails.
 */
package it.mivenia.android.markers.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.api.MarkersApi
import network.api.SearchMapApi
import app.util.mapValuesSortedNumerically
import markers2.MarkerData
import markers2.MarkerItem
import markers2.MarkersResponse
import app.analytics.events.MarkersNetworkDataSource
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.search.map.domain.KotlinSearchMapRuntimeEnvironment
import app.core2.NetworkClients

class MarkersNetworkDataSourceImpl(
    private val remoteDataSource: SearchMapApi,
    private val apiService: MarkersApi,
    private val responseParser: KotlinSearchMapRuntimeEnvironment,
    private val gson: Gson
) : MarkersNetworkDataSource {

    override suspend fun fetchMarkers(params: Map<String, Any?>, useMapApi: Boolean): MarkersResponse {
        return if (useMapApi) {
            val httpResponse = apiService.getMarkers(params as Map<String, Any>)
            if (!httpResponse.raw().isSuccessful) throw ApiServerException(httpResponse)
            val markersResponse = httpResponse.body()

            val result = markersResponse?.let {
                // Only type "pin" counts as an exact position, so any other type gets
                // hasExactPosition false. A null markers list gives an empty list.
                val markerItems = it.markers?.map { markerItem ->
                    MarkerItem(
                        idGeoHash = markerItem.idGeoHash,
                        latitude = markerItem.latitude,
                        longitude = markerItem.longitude,
                        count = markerItem.count,
                        hasExactPosition = markerItem.type == "pin",
                        price = markerItem.price,
                        mbr = markerItem.mbr,
                        isSaved = markerItem.saved
                    )
                }.orEmpty()

                MarkersResponse(
                    markers = markerItems,
                    nextZoomLevel = it.nextZoomLevel
                )
            }
            result!!
        } else {
            val httpResponse = remoteDataSource.getSearchMap(NetworkClients.buildParams(params))
            if (!httpResponse.raw().isSuccessful) throw ApiServerException(httpResponse)
            val response: ApiResponse<String> = httpResponse.body()!!

            // A 2xx HTTP status is not enough here: the envelope's isSuccessful flag, the parser
            // result and the "success" field must all pass before any marker is read.
            if (!response.isSuccessful) throw ApiServerException(httpResponse)
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            val dataAsMap: HashMap<String, Any> = gson.fromJson(response.data, type)
            val jsonResultMap = responseParser.buildGroupsResponse(dataAsMap) ?: throw ApiServerException(httpResponse)
            val isApiCallSuccessful = jsonResultMap["success"] == MAP_API_CALL_SUCCESS
            if (!isApiCallSuccessful) throw ApiServerException(httpResponse)

            // A value that is not a string gives null. A string such as "14" becomes 14.0f, while
            // a non-numeric string makes toFloat throw NumberFormatException.
            val nextZoomLevel = (jsonResultMap["nextZoomLevel"] as? String)?.toFloat()
            val objectsMap = jsonResultMap["objects"] as? Map<String, Any?>

            // Entries that are not maps reach MarkerData as null through the safe cast. A missing
            // "objects" key ends in an empty marker list through orEmpty.
            val loadedMarkers = objectsMap?.mapValuesSortedNumerically { MarkerData(it as? Map<String, Any>) }
                ?.toList()

            MarkersResponse(
                markers = loadedMarkers?.map {
                    // This backend carries no pin type, price or saved flag, so every marker is
                    // treated as exact, unpriced and unsaved.
                    MarkerItem(
                        idGeoHash = it.hash,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        count = it.count,
                        hasExactPosition = true,
                        price = null,
                        mbr = it.mbr,
                        isSaved = false
                    )
                }.orEmpty(),
                nextZoomLevel = nextZoomLevel
            )
        }
    }

    companion object {
        /**
         * The "success" field must equal this string for the SearchMapApi answer to be accepted.
         */
        const val MAP_API_CALL_SUCCESS = "1"
    }
}
