/*
 * Converts a raw search sync response map into a result map. Closing the client closes the wrapped
 * SearchSync.
 */
package search2

import app.search.sync.SearchSync
import search.SearchUtils
import java.io.Closeable

class SearchSyncClient(private val searchSyncRuntimeEnvironment: SearchSync) : Closeable {

    fun parseSearchResponse(data: Map<String, Any?>): LinkedHashMap<String, Any> {
        // success stays "0" unless data.campiricerca exists and its converted payload passes
        // SearchUtils.isSuccess. For example, a passing payload with data.notificationId 7 gives
        // success "1" and a search entry that holds the payload plus notificationId 7.
        val searchResult = linkedMapOf<String, Any>("success" to "0")
        val resp = data["data"] as? Map<String, Any?>
        val campi = resp?.get("campiricerca") as? Map<String, Any?>

        val context = campi?.let {
            searchSyncRuntimeEnvironment.toSearchPayload(campi)
                ?.toMutableMap()
                ?.takeIf(SearchUtils::isSuccess)
        }

        if (context != null) {
            searchResult["search"] = context
            val notificationId = resp?.get("notificationId")
            if (notificationId != null) {
                context["notificationId"] = notificationId
            }
            searchResult["success"] = "1"
        }

        return searchResult
    }

    override fun close() {
        searchSyncRuntimeEnvironment.close()
    }
}
