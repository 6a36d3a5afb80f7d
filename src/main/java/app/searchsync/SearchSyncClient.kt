/*
 * Wraps a SearchSync runtime and turns a request map, whose "data" entry holds a "type" and
 * "params", into a flat result map. The type string picks the branch: search hands params to the
 * runtime's toSearchPayload, detail copies selected keys into a query map, and thread passes
 * params through. Missing data or type, params that are not a map, or an unknown type leave
 * "success" at "0". Closing the client closes the runtime.
 */
package app.searchsync

import app.search.sync.SearchSync
import java.io.Closeable

class SearchSyncClient(val searchSyncRuntimeEnvironment: SearchSync) : Closeable {

    // Turns an incoming sync payload into a search, detail or thread result; "success" is "1" when handled
    fun mapResponse(map: LinkedHashMap<String, Any>): LinkedHashMap<String, Any?> {
        val result = linkedMapOf<String, Any?>(
            "success" to "0"
        )
        val data = map["data"]
        if (data != null && data is Map<*, *>) {
            @Suppress("UNCHECKED_CAST") val realData = data as Map<String, Any?>
            // Without a type nothing is handled, so params are never read.
            if (realData["type"] == null) {
                return result
            }
            val rawParams = realData["params"]
            if (rawParams != null) {
                // This early return also covers thread requests, so a thread with non-map params
                // yields "0".
                @Suppress("UNCHECKED_CAST") val params = rawParams as? Map<String, Any?> ?: return result
                if (realData["type"] == "search") {
                    result["type"] = "search"
                    val payload = searchSyncRuntimeEnvironment.toSearchPayload(params)
                    if (payload?.get("success") == "1") {
                        // Filters are copied only on a "1" payload, which must then hold non-null
                        // filters.
                        result["filters"] = payload!!["filters"]!!
                        result["success"] = "1"
                    } else {
                        result["errorDesc"] = "convertSearchWSToOurSearch not success"
                    }

                } else if (realData["type"] == "detail") {
                    result["type"] = "detail"
                    if (params["aid"] != null && params["rty"] != null) {
                        val detailProps: LinkedHashMap<String, Any?> = linkedMapOf(
                            "aid" to params["aid"],
                            "rty" to params["rty"],
                        )
                        // Optional keys are added only when non-null, so absent ones stay absent
                        // instead of mapping to null.
                        params["timestamp"]?.let { detailProps["timestamp"] = it }
                        params["search_id"]?.let { detailProps["search_id"] = it }
                        result["webservices_query"] = detailProps
                        result["success"] = "1"
                    }
                }
            }
            // Sits outside the params check, so a thread without params still succeeds but has no
            // "thread" key.
            if (realData["type"] == "thread") {
                result["type"] = "thread"
                if (realData["params"] != null) {
                    result["thread"] = realData["params"]
                }
                result["success"] = "1"
            }
        }
        return result
    }

    override fun close() {
        searchSyncRuntimeEnvironment.close()
    }
}
