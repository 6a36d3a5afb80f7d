package app.analytics.events

import markers2.MarkersResponse

interface EventSender {
    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun sendEvents(params: Map<String, Any>, forceSend: Boolean): MarkersResponse
}
