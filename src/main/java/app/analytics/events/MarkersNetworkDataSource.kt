/*
 * Suspending network source that returns a MarkersResponse for query parameters and an API-choice
 * flag.
 */
package app.analytics.events

import markers2.MarkersResponse

interface MarkersNetworkDataSource {
    suspend fun fetchMarkers(params: Map<String, Any?>, useMapApi: Boolean): MarkersResponse
}
