/*
 * Converts searches between the local map form and the remote sync form, using one FiltersApi
 * taken from the provider at construction and closed in close(). buildActions turns local searches
 * into per-search action maps. parseSearchResponse and buildQueues turn remote search lists into
 * an add queue, and buildQueues also builds a modify queue by looking each search up in
 * searchDataSource for this manager's user. needsSync decides from a remote list whether a given
 * search must be synced, and toSearchPayload rebuilds filter parameters by syncing the filter tree
 * against a search. The parsing, queue and payload results carry a "success" flag of "0" or "1".
 */
package app.search.sync

import analytics.braze.hasLocationFilter
import analytics.braze.lastSearchCacheKey
import analytics.braze.matchesSearchStatus
import analytics.braze.searchCacheKey
import analytics.braze.toTimestampSeconds
import app.core2.LocalityNameFormatter
import app.filter.rows.FilterConfigProvider
import app.json.SanitizingMap
import app.json.asList
import app.json.asStringMap
import app.json.pairsToMap as newMap
import app.json.pairsToMap
import app.json.putIfNotEmpty
import app.search.mapping.SearchMapper
import app.search4.SearchDataSource
import app.util.mapValuesSortedNumericallyByKey
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.model.entity.User
import logging.Log2

class SearchSyncManager(factory: FilterConfigProvider, private val user: User, private val searchDataSource: SearchDataSource) : SearchSync {
    /**
     * Fetched once per manager and used by every toSearchPayload call; close() closes it.
     */
    private val filters: FiltersApi = factory.getConfig()

    /**
     * Builds one action per entry of searches, where each value is a local search map holding a
     * _coredata map; deviceInfo supplies the push-token fields, and searchFlags is what the status
     * matcher compares each search against. An entry whose status matches none of the three kinds
     * maps to null instead of an action, and a value that is not a map makes the cast throw.
     */
    fun buildActions(
        searchFlags: Map<String, Any?>,
        searches: LinkedHashMap<String, Any?>,
        deviceInfo: LinkedHashMap<String, Any?>,
    ): SanitizingMap {
        val result = newMap()
        result["actions"] = searches.mapValuesSortedNumericallyByKey { value ->
            val search = value as Map<String, Any>
            // status of the local search, matched against the known search flags
            val type = when {
                matchesSearchStatus("recent", search, searchFlags) -> "recent"
                matchesSearchStatus("saved", search, searchFlags) -> "saved"
                matchesSearchStatus("unknown", search, searchFlags) -> "unknown"
                else -> null
            }
            if (type == null) {
                null
            } else {
                val action = pairsToMap("type" to type)
                val coreData = search["_coredata"].asStringMap()
                // Any?.toString() turns a missing remote_id into the string "null", which matches
                // neither prefix, so such an action gets no id field.
                val remoteId = coreData["remote_id"].toString()
                if (remoteId.startsWith("R_")) {
                    action["id_recent"] = remoteId.substring(5)
                } else if (remoteId.startsWith("S_")) {
                    action["id_saved"] = remoteId.substring(5)
                }
                // Unknown-status actions carry only the type and any id; recent and saved ones
                // also get the query, timestamps, notification flags, name and version, copied
                // from _coredata even when those keys are absent.
                if (type != "unknown") {
                    action["query"] = search["webservices_query"]
                    action["lastmodification_timestamp"] = coreData["lastmodification_timestamp"]
                    action["lastview_timestamp"] = coreData["lastview_timestamp"]
                    action["lastInteractionPushTime"] = coreData["lastInteractionPushTime"]
                    action["flagEmailNotification"] = coreData["flagEmailNotification"]
                    action["flagPushNotification"] = coreData["flagPushNotification"]
                    action["flagNotificationRealtime"] = coreData["flagNotificationRealtime"]
                    action["flagNotificationDaily"] = coreData["flagNotificationDaily"]
                    action["flagActiveSearchEnabled"] = coreData["flagActiveSearchEnabled"]
                    action["search_name"] = coreData["search_name"]
                    action["search_version"] = coreData["search_version"]
                    // Token fields go through putIfNotEmpty instead of a plain assignment, using
                    // the same key names as deviceInfo.
                    putIfNotEmpty(deviceInfo["device_token"], "device_token", action)
                    putIfNotEmpty(deviceInfo["device_token_type"], "device_token_type", action)
                    action["dispositivo"] = "1"
                }
                action
            }
        }
        return result
    }

    /**
     * Accepts a response only when it has a data map with a list and a code equal to the string
     * "0", so a numeric code 0 fails the comparison; otherwise success stays "0" and no add_queue
     * is set. Each listed search with a location filter becomes an add-queue entry typed as
     * types["recent"], with its visit dates converted to seconds.
     */
    fun parseSearchResponse(types: Map<String, Any?>, response: Map<*, *>): SanitizingMap {
        val result = pairsToMap("success" to "0")
        if (response["data"] != null &&
            (response["data"] as? Map<*, *>)?.get("list") != null && response["code"] != null &&
            "0" == response["code"]
        ) {
            val data = response["data"].asStringMap()
            // If asList yields null, add_queue is an empty list and the call still reports success
            // "1".
            val addList = data["list"].asList()?.mapNotNull { item ->
                val searchJO = item as Map<String, Any>
                // The cast above throws for a list element that is not a map; maps without a
                // location filter are dropped.
                if (!hasLocationFilter(searchJO)) {
                    return@mapNotNull null
                }
                pairsToMap(
                    "online" to searchJO,
                    "type" to types["recent"],
                    "lastmodification_timestamp" to searchJO["dataPrimaVisita"].toTimestampSeconds(),
                    "lastview_timestamp" to searchJO["dataUltimaVisita"].toTimestampSeconds()
                ).also {
                    // Push times are added only when their text form is non-empty, so an empty
                    // string leaves the key out.
                    if (searchJO["lastReceivedPushTime"]?.toString()?.isNotEmpty() == true) {
                        it["lastReceivedPushTime"] = searchJO["lastReceivedPushTime"].toTimestampSeconds()
                    }
                    if (searchJO["lastInteractionPushTime"]?.toString()?.isNotEmpty() == true) {
                        it["lastInteractionPushTime"] = searchJO["lastInteractionPushTime"].toTimestampSeconds()
                    }
                }
            } ?: emptyList()
            result["add_queue"] = addList
            result["success"] = "1"
        }
        return result
    }

    /**
     * Returns success plus a filters map that holds _coredata (name, timestamps, remote_id),
     * search_version and, on success, the filter query parameters. Syncing runs in a fixed order:
     * root first, because the root's value in state selects the child filters, then the current
     * filter, then each child. Any failure returns early with success "0" and a filters map
     * holding only what was filled so far.
     */
    override fun toSearchPayload(search: Map<String, Any?>): LinkedHashMap<String, Any?> {
        val _cd = LinkedHashMap<String, Any?>()

        val version = AppProvider.instance().version()

        val fn = linkedMapOf<String, Any?>("_coredata" to _cd, "search_version" to version)
        val result = linkedMapOf<String, Any?>("success" to "0", "filters" to fn)
        // Used both for the name and, when present, for lastmodification_timestamp; when it is
        // missing, the name falls back to the current epoch seconds.
        val lastModificationTime = search["last_modification_time"]?.toTimestampSeconds()
        val nameFormatter = LocalityNameFormatter(filters)

        _cd["search_name"] = nameFormatter.format(
            nomeRicerca = search["nomeRicerca"]?.toString(),
            lastModified = (lastModificationTime ?: (System.currentTimeMillis() / 1000)).toString()
        )

        lastModificationTime?.also { _cd["lastmodification_timestamp"] = it }
        search["data"]?.also { _cd["creation_timestamp"] = it.toTimestampSeconds() }
        (if (search["idRicerca"] != null) {
            search.searchCacheKey
        } else if (search["idUltimaRicerca"] != null) {
            search.lastSearchCacheKey
        } else {
            null
        })?.also {
            _cd["remote_id"] = it
        }
        val state = filters.state
        state.putValue(AppProvider.instance().version(), "search_version")

        val rootFilter = filters.firstFilter
        // The root sync result is ignored; success depends only on whether the state then holds a
        // value under the root filter's id.
        FilterSync.syncFilter(state, rootFilter, search as Map<String, Any>)

        val identifier = state.getValueOrDefault(null, rootFilter.id)
        if (identifier == null) {
            Log2.i(
                tag = "SearchSyncRuntimeEnvironment",
                msg = "Root filter is missing from %s",
                args = arrayOf(search)
            )
            result["success"] = "0"
            return result
        }
        // This is null when there is no current filter, so the != true check fails the payload
        // both when that filter is absent and when its sync returns false.
        val currFilterSynced = filters.currentFilter?.let { filter ->
            FilterSync.syncFilter(state, filter, search as Map<String, Any>)
        }

        if (currFilterSynced != true) {
            Log2.i(tag = "SearchSyncRuntimeEnvironment", msg = "Locality filter is missing", args = arrayOf())
            result["success"] = "0"
            return result
        }

        // Children are looked up by the root value's string form; an empty list leaves nothing
        // more to sync and the payload succeeds.
        val childFilters = filters.getFiltersFor(identifier.toString())
        for (childFilter in childFilters) {
            val synced = FilterSync.syncFilter(state, childFilter, search as Map<String, Any>)
            if (!synced) {
                Log2.i(
                    tag = "SearchSyncRuntimeEnvironment",
                    msg = "Cannot sync filter %s",
                    args = arrayOf(childFilter.id)
                )
                result["success"] = "0"
                return result
            }
        }

        result["success"] = "1"

        // Merged only after every sync succeeded; putAll replaces _coredata or search_version if
        // the parameters use the same key.
        val filtersParams = filters.queryParams
        if (filtersParams != null) {
            fn.putAll(filtersParams)
        }

        return result
    }

    override fun close() {
        filters.close()
    }

    /**
     * Splits a remote search list into add_queue (not stored locally) and mod_queue (stored
     * locally but stale), skipping entries without a location filter. An entry whose _source is
     * "recent" is keyed by lastSearchCacheKey and dated by its visit dates; any other source is
     * treated as saved, keyed by searchCacheKey and dated twice by last_modification_time. A null
     * payload yields empty queues with success "1".
     */
    fun buildQueues(payload: List<*>?, searchTypes: Map<String, Any?>): SanitizingMap {
        val result = pairsToMap("success" to "0")

        val addQueue = mutableListOf<SanitizingMap>()
        val modQueue = mutableListOf<SanitizingMap>()
        payload?.forEach { item ->
            val webSearchJO = item as Map<String, Any>
            if (!hasLocationFilter(webSearchJO)) {
                return@forEach
            }
            val localid: String?
            val searchItem = pairsToMap("online" to webSearchJO)
            if ("recent" == webSearchJO["_source"]) {
                localid = webSearchJO.lastSearchCacheKey
                searchItem["mid"] = localid
                searchItem["type"] = searchTypes["recent"]
                searchItem["lastmodification_timestamp"] =
                    webSearchJO["dataPrimaVisita"].toTimestampSeconds()
                searchItem["lastview_timestamp"] = webSearchJO["dataUltimaVisita"].toTimestampSeconds()
            } else {
                localid = webSearchJO.searchCacheKey
                searchItem["mid"] = localid
                searchItem["type"] = searchTypes["saved"]
                searchItem["lastmodification_timestamp"] =
                    webSearchJO["last_modification_time"].toTimestampSeconds()
                searchItem["lastview_timestamp"] =
                    webSearchJO["last_modification_time"].toTimestampSeconds()
                if (webSearchJO["lastReceivedPushTime"]?.toString()?.isNotEmpty() == true) {
                    searchItem["lastReceivedPushTime"] =
                        webSearchJO["lastReceivedPushTime"].toTimestampSeconds()
                }

                if (webSearchJO["lastInteractionPushTime"]?.toString()?.isNotEmpty() == true) {
                    searchItem["lastInteractionPushTime"] =
                        webSearchJO["lastInteractionPushTime"].toTimestampSeconds()
                }
            }

            // Each entry costs one data-source lookup for this manager's user; a null key skips
            // the lookup and sends the entry to add_queue.
            val mid = searchItem["mid"]?.toString()
            val localSearch = if (mid != null) searchDataSource.listSearchesByIds(user, listOf(mid)).firstOrNull() else null
            // The local search is wrapped as found/item/_coredata here and unwrapped again below
            // for the comparison.
            val json = localSearch?.let {
                mapOf(
                    "found" to "1",
                    "item" to mapOf("_coredata" to SearchMapper.toSearchMap(it))
                )
            }
            // A locally known entry whose _source is neither "recent" nor "saved" lands in neither
            // queue, even though it was built as a saved entry.
            if (json == null) {
                addQueue.add(searchItem)
            } else if (
                "recent" == webSearchJO["_source"] || "saved" == webSearchJO["_source"]
            ) {
                // Local values are compared through toString(), while search_version is compared
                // with the app version as stored.
                val localPCoreDataJO = json["item"].asStringMap()["_coredata"].asStringMap()
                // queued for update unless the local copy is known, unchanged and of the current version
                if (searchTypes["unknown"]?.toString() == localPCoreDataJO["search_status"]?.toString() ||
                    !(
                        (
                            "recent" == webSearchJO["_source"] &&
                                webSearchJO["dataUltimaVisita"].toTimestampSeconds() ==
                                localPCoreDataJO["lastview_timestamp"]?.toString()
                            ) ||
                            (
                                "saved" == webSearchJO["_source"] &&
                                    webSearchJO["last_modification_time"].toTimestampSeconds() ==
                                    localPCoreDataJO["lastmodification_timestamp"]?.toString() &&
                                    (
                                        webSearchJO["lastReceivedPushTime"] == null ||
                                            webSearchJO["lastReceivedPushTime"]?.toTimestampSeconds() ==
                                            localPCoreDataJO["lastReceivedPushTime"]?.toString()
                                        ) &&
                                    (
                                        webSearchJO["lastInteractionPushTime"] == null ||
                                            webSearchJO["lastInteractionPushTime"]?.toTimestampSeconds() ==
                                            localPCoreDataJO["lastInteractionPushTime"]?.toString()
                                        )
                                )
                            ) ||
                    (
                        AppProvider.instance().version() != localPCoreDataJO["search_version"]
                        )
                ) {
                    // Example: a saved entry whose last_modification_time converts to "100",
                    // against a local lastmodification_timestamp of "100", no push times in the
                    // remote entry, a local status other than the unknown type and an equal
                    // search_version, is skipped. A remote lastReceivedPushTime that differs from
                    // the local one would queue it.
                    modQueue.add(searchItem)
                }
            }
        }

        result["add_queue"] = addQueue
        result["mod_queue"] = modQueue
        result["success"] = "1"
        return result
    }

    /**
     * Returns true when there is no remote list, or when the given map's status is neither recent
     * nor saved; otherwise it returns true only if a remote entry of the matching kind has a cache
     * key equal to the map's _coredata remote_id. The user parameter here is a search map and
     * shadows the user field.
     */
    fun needsSync(payload: List<*>?, searchTypes: Map<String, Any?>, user: Map<String, Any?>): Boolean {
        if (payload == null) {
            return true
        }
        if (!matchesSearchStatus("recent", user, searchTypes) && !matchesSearchStatus("saved", user, searchTypes)) {
            return true
        }
        payload.forEach { item ->
            val webSearchJO = item as Map<String, Any>
            val remoteId =
                if ("recent" == webSearchJO["_source"]) {
                    webSearchJO.lastSearchCacheKey
                } else {
                    webSearchJO.searchCacheKey
                }
            // Because && binds tighter than ||, saved status pairs with a "saved" source and
            // recent status with a "recent" source before the remote-id test applies to either
            // pairing.
            if ((
                    matchesSearchStatus("saved", user, searchTypes) &&
                        "saved" == webSearchJO["_source"] || matchesSearchStatus("recent", user, searchTypes) &&
                        "recent" == webSearchJO["_source"]
                    ) &&
                remoteId == user["_coredata"].asStringMap()["remote_id"]
            ) {
                return true
            }
        }
        return false
    }
}
