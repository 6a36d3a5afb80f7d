/*
 * Builds the ordered list of database operations that bring one user's stored searches in line
 * with the server's copy. syncSearches turns local searches into numbered payloads (toSyncParams,
 * SearchPayloadBuilder), asks a runtime from the factory for web-service actions, and sends them
 * through buildRequestPayload. It then hands the server's list back to the runtime for add and
 * modification queues, which convertQueue and toContentValues turn into ContentValues rows.
 * syncAnonymousSearches takes the same path for an anonymous user's starred searches, tagging each
 * action "outdated". Entries with "special" carry a raw update statement rather than row values,
 * and the has_local_changes cleanup is always queued last.
 */
package search.sync

import android.content.ContentValues
import search.SearchUtils as ValueChecks
import com.google.gson.Gson
import app.config2.RemoteSettings
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.domain.DomainMapper
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.SearchNotFoundException
import it.mivenia.android.search.data.entity.Search
import app.json.asList
import app.json.asStringMap
import search.locality.SuggestionStore as LocalitySuggestionRepository
import app.locality.suggestion.LocalitySuggestionRepository as LocalitySuggestionRepositoryImpl
import logging.Log2
import app.map2.MapUtils
import androidx.core.content.contentValuesOf
import app.push.api.PushManager
import app.search.mapping.FilterLoader
import app.search.mapping.FilterLoaderImpl
import app.search.mapping.FiltersStore
import app.search.mapping.SearchMapper
import app.search4.RoomSearchDataSource
import app.search4.RoomSearchDataSource as RoomSearchDataSourceImpl
import app.util.mapValuesSortedNumerically
import app.search.sync.SearchSyncManagerFactory
import app.search.sync.SearchSyncManagerFactoryImpl
import app.search.sync.SearchSyncService

/**
 * Synchronizes the local searches with the remote ones and builds the database operations
 * needed to apply the result.
 */
class SearchSyncManager(
    private val user: User,
    private val networkDataSource: SearchSyncService,
    searchRepository: RoomSearchDataSourceImpl,
    runtimeEnvironmentFactory: SearchSyncManagerFactoryImpl,
    filterConverter: FilterLoaderImpl,
    private val pushTokenManager: PushManager,
    private val gson: Gson,
    localityStore: LocalitySuggestionRepositoryImpl,
    private val features: RemoteSettings
) {
    /**
     * Constructor arguments are kept under the types the methods call through; the constructor
     * names them by the imported aliases or implementation types.
     */
    private val searchRepository: RoomSearchDataSource = searchRepository
    private val runtimeEnvironmentFactory: SearchSyncManagerFactory = runtimeEnvironmentFactory
    private val filterConverter: FilterLoader = filterConverter
    private val localityStore: LocalitySuggestionRepository = localityStore

    /**
     * Synchronize all remote and local searches and returns a list of operations to be executed on the database
     *
     * @return List of database operations to be performed on the search table
     */
    fun syncSearches(): ArrayList<Any?> {
        // Every early exit returns this same list, so an empty result means nothing is to be
        // written.
        Log2.info(TAG, "Beginning searches sync")
        val operationQueue: ArrayList<Any?> = ArrayList()
        val localSearches = searchRepository.listSearchesByQuery(user, null).filterNotNull()
        // The runtime is closed by use when the block ends, including on each return@use, and the
        // block's value becomes the method result.
        val payload = runtimeEnvironmentFactory.create().use { manager ->
            val syncParams = toSyncParams(localSearches)

            val deviceToken = LinkedHashMap<String, Any>()
            // The token map stays empty unless all three conditions hold, so anonymous users never
            // send a device token.
            if (user.is_anonymous == false
                && AppProvider.get().isSyncEnabled
                && pushTokenManager.hasToken()) {
                // hasToken was checked in the condition just above, and the non-null assertion
                // relies on it.
                val tokenValue = pushTokenManager.storedToken!!
                deviceToken["device_token"] = tokenValue
                deviceToken["device_token_type"] = pushTokenManager.permissionState
                Log2.info(TAG, "Put device_token: %s", deviceToken["device_token_type"])
            }

            // Copies are passed, and LinkedHashMap keeps the "1", "2", ... insertion order of the
            // payloads.
            val wsActions = manager.buildActions(STATUS_CODES, LinkedHashMap(syncParams), LinkedHashMap(deviceToken))
            // Without actions no request is sent and no local row is touched.
            if (wsActions["actions"] == null) {
                Log2.logErrorWithCause(TAG, "runtime environment returned no output data", null)
                return@use operationQueue
            }

            val requestPayload = buildRequestPayload(wsActions)
            val remoteResults = DomainMapper.toMap(networkDataSource.getSearches(requestPayload))

            // Success is only the string "0"; a missing code or data ends the sync with an empty
            // list.
            if (remoteResults["data"] == null || "0" != remoteResults["code"]) {
                return@use operationQueue
            }

            // Takes data.list from the response; if either level is absent, remoteSearches is null
            // and is passed on to buildQueues as such.
            val remoteSearches = remoteResults["data"].asStringMap()["list"].asList()?.filterNotNull()
            val diff = manager.buildQueues(remoteSearches, STATUS_CODES)
            // An unsuccessful diff stops the sync before any status or row change is queued.
            if (!ValueChecks.isSuccess(diff)) {
                Log2.logErrorWithCause(TAG, "getLocalSearchesChangesFromRemote return invalid value", null)
                return@use operationQueue
            }

            val allLocalStarredSearches = searchRepository.listStarredByQuery(user, null).filterNotNull()
            Log2.info(TAG, "Found %d already up-to-date searches", allLocalStarredSearches.size)

            // Convert each search to a map and collect the ids of those that no longer need to be synced
            val localizedIds = allLocalStarredSearches.mapNotNull {
                val coreData = SearchMapper.toSearchMap(it)
                // Each starred search is checked against the remote list; when needsSync is false,
                // its local id is collected so that it can be moved to the unknown status.
                val toUnknownStatus = !manager.needsSync(remoteSearches, STATUS_CODES, mapOf("_coredata" to coreData))
                // The non-null assertion requires every starred search returned by the repository
                // to have a local id.
                if (toUnknownStatus) it._id!!.toString() else null
            }

            Log2.debug(TAG, "toUnknownStatus: %d", localizedIds.size)
            if (localizedIds.isNotEmpty()) {
                Log2.debug(TAG, "Updating all Search to the UNKNOWN status")
                // Each id is quoted and joined, so ids 3 and 7 give IN("3","7"); the selection
                // args "1,<user id>" pair the unknown code from STATUS_CODES with the user.
                val asSQLStatement = localizedIds.joinToString(",", transform = { "\"$it\"" })
                operationQueue += contentValuesOf(
                    "special" to true,
                    "update_query" to "UPDATE Search SET status=? WHERE _id IN($asSQLStatement) AND user_id=?",
                    "operation_type" to "unknown",
                    "selection_args" to "1,${user.id}")
                Log2.debug(TAG, "Adding update-to-Unknown operation")
            } else {
                Log2.debug(TAG,"No Searches need to be updated to the UNKNOWN status")
            }

            // Both queues are keyed by numeric strings that convertQueue sorts before converting.
            @Suppress("UNCHECKED_CAST")
            val addQueue = diff["add_queue"] as Map<String, Map<String, Any>>?
            @Suppress("UNCHECKED_CAST")
            val modQueue = diff["mod_queue"] as Map<String, Map<String, Any>>?
            if (addQueue == null || modQueue == null) {
                Log2.logErrorWithCause(TAG, "add_queue or mod_queue null", null)
                return@use operationQueue
            }

            // One slot per queued entry: add entries fill from index 0 and mod entries from
            // addQueue.size. A failed conversion leaves its slot null, and that null is dropped
            // further down.
            val localChanges = addQueue.size + modQueue.size
            val localChangeOperations = arrayOfNulls<ContentValues>(localChanges)

            convertQueue(runtimeEnvironmentFactory, addQueue, localChangeOperations, 0)
            convertQueue(runtimeEnvironmentFactory, modQueue, localChangeOperations, addQueue.size)

            if (localChanges != 0) {
                // update the searches in bulk in the DB

                val searchForId = mutableMapOf<String, ContentValues>()
                // build a map where each search is indexed by its remote ID
                for (operation in localChangeOperations) {
                    if (operation == null) {
                        Log2.info(TAG, "ContentValues is null. Skipping search")
                        continue
                    }
                    // Operations without remote_id are not indexed, so they never receive a local
                    // _id; if two share a remote id, the later one wins.
                    val remoteId = operation.getAsString("remote_id")
                    if (remoteId != null) {
                        searchForId.put(remoteId, operation)
                    }
                }
                Log2.info(TAG, "Ids to look for: %s", searchForId.keys)
                // look up the local searches matching these remote ids
                val updatedSearches = searchRepository.listSearchesByIds(user, searchForId.keys.toList()).filterNotNull()
                Log2.info(TAG, "Found %d to update", updatedSearches.size)
                updatedSearches.forEach {
                    val contentValues = searchForId[it.remote_id]
                    if (contentValues == null) {
                        // The lookup used exactly these keys, so a missing entry here is logged
                        // and that search is skipped.
                        Log2.logErrorWithCause(TAG, "Failed to find expected search.", null)
                        return@forEach
                    }
                    // Copies the local primary key into the operation, tying the server data to
                    // the existing row.
                    contentValues.put("_id", it._id)
                }

                // Every converted operation is queued, including those that found no local row and
                // so carry no _id.
                operationQueue.addAll(localChangeOperations.toList().filterNotNull())
            }

            // The flag cleanup is added only when another operation exists, and always as the
            // final entry.
            if (operationQueue.isNotEmpty()) {
                Log2.debug(TAG, "Cleaning up has_local_changes flags")
                val updateOperation = contentValuesOf(
                    "special" to true,
                    "update_query" to "UPDATE Search SET has_local_changes=0 WHERE has_local_changes = 1 AND user_id=?",
                    "selection_args" to user.id.toString())
                operationQueue.add(updateOperation)
            }
            Log2.debug(TAG, "Returning from SearchSync")
            return@use operationQueue
        }

        return payload
    }

    /**
     * Converts the outdated searches of an anonymous user and returns the database operations to apply.
     */
    fun syncAnonymousSearches(startDate: String?): ArrayList<Any?> {
        Log2.info(TAG, "Beginning sync for anonymous user")
        val operationQueue = ArrayList<Any?>()
        // Only anonymous users are converted; anyone else gets an empty list straight away.
        if (user.is_anonymous == false) {
            Log2.debug(TAG, "User is not anonymous, bail")
            return operationQueue
        }

        // startDate is passed as the query for the starred searches; an empty result ends here
        // with nothing to do.
        val localSearches = searchRepository.listStarredByQuery(user, startDate).filterNotNull()

        if (localSearches.isEmpty()) {
            Log2.debug(TAG, "No search to convert with version < %s", startDate)
            return operationQueue
        }

        val searchData = mutableMapOf<String, Any>()
        val builtSearches = ArrayList<Search>()
        // Keys are 1-based positions. A search whose payload throws is logged and skipped, leaving
        // a gap (the second of three failing gives keys "1" and "3"), and only successful ones go
        // into builtSearches.
        localSearches.forEachIndexed { index, search ->
            filterConverter.load(search.version).use { filterStore ->
                try {
                    searchData[(index + 1).toString()] =
                        SearchPayloadBuilder.buildPayload(search, filterStore)
                    builtSearches.add(search)
                } catch (e: Exception) {
                    Log2.logException(TAG, e)
                }
            }
        }

        return runtimeEnvironmentFactory.create().use { runtime ->
            val rules = mutableMapOf<String, Any>()
            val wsActions = runtime.buildActions(STATUS_CODES, LinkedHashMap(searchData), LinkedHashMap(rules))
            if (wsActions["actions"] == null) {
                Log2.logWithDefaults(TAG, "Could not retrieve ws actions param")
                return@use operationQueue
            }

            @Suppress("UNCHECKED_CAST")
            val actions = wsActions["actions"] as Map<String, MutableMap<String, Any>>
            // Changes the runtime's action maps in place before the payload is built, so every
            // action goes out with type "outdated".
            actions.values.forEach { action ->
                action["type"] = "outdated"
            }

            val requestPayload = buildRequestPayload(wsActions)
            // The response goes through parseSearchResponse, not buildQueues, and no "code" field
            // is checked here.
            val diff = runtime.parseSearchResponse(STATUS_CODES, DomainMapper.toMap(networkDataSource.convertSearches(requestPayload)))

            if (!ValueChecks.isSuccess(diff)) {
                Log2.debug(TAG, "Could not convert searches, check failed")
                return@use operationQueue
            }

            @Suppress("UNCHECKED_CAST")
            val addQueue = diff["add_queue"] as Map<String, Map<String, String>>
            val localChangeOperations = arrayOfNulls<ContentValues>(addQueue.size)
            convertQueue(runtimeEnvironmentFactory, addQueue, localChangeOperations, 0)

            // Slots left null by failed conversions are dropped.
            localChangeOperations.forEach { operation ->
                operation?.let { operationQueue.add(it) }
            }

            // Every search that produced a payload moves to status 1, the unknown code, whether or
            // not the server returned it.
            if (builtSearches.isNotEmpty()) {
                Log2.debug(TAG, "Updating all local searches to the UNKNOWN status")
                val queryIds = builtSearches.joinToString(",", transform = { "\"${it._id}\"" })
                val statusMigrationOperation = ContentValues()
                statusMigrationOperation.put("special", true)
                statusMigrationOperation.put("update_query", "UPDATE Search SET status=? WHERE _id IN($queryIds) AND user_id=?")
                statusMigrationOperation.put("operation_type", "unknown")
                statusMigrationOperation.put("selection_args", "1,${user.id}")
                operationQueue.add(statusMigrationOperation)
                Log2.debug(TAG, "Adding update-to-Unknown operation")
            } else {
                Log2.debug(TAG, "No Searches need to be updated to the UNKNOWN status")
            }

            // As in syncSearches, the cleanup is queued last and only when something else was
            // queued.
            if (operationQueue.isNotEmpty()) {
                Log2.debug(TAG, "Cleaning up has_local_changes flags")
                val updateOperation = ContentValues()
                updateOperation.put("special", true)
                updateOperation.put("update_query", "UPDATE Search SET has_local_changes=0 WHERE has_local_changes = 1 AND user_id=?")
                updateOperation.put("selection_args", user.id.toString())
                operationQueue.add(updateOperation)
            }

            Log2.debug(TAG, "Returning from syncForAnonymous")
            return@use operationQueue
        }
    }

    /**
     * Converts the searches to their sync payloads, keyed by their 1-based position
     * @param searches List of Search
     * @return Map of position to the payload of the search
     */
    fun toSyncParams(searches: List<Search>): LinkedHashMap<String, Any> {
        // Entries are keyed by 1-based position in input order, and LinkedHashMap keeps that
        // order.
        val map: LinkedHashMap<String, Any> = LinkedHashMap()
        if (searches.isNotEmpty()) {
            Log2.debug(TAG, "Found %d searches to sync", searches.size)
            searches.forEachIndexed { index, search ->
                try {
                    // A filter store is loaded for each search's own version and closed after use.
                    // Any exception drops only that search, leaving a gap in the keys.
                    filterConverter.load(search.version).use { converter ->
                        map[(index + 1).toString()] = SearchPayloadBuilder.buildPayload(search, converter)
                    }
                } catch (e: Exception) {
                    Log2.logException(TAG, e)
                }
            }

        } else {
            Log2.info(TAG, "No searches to sync")
        }

        return map
    }

    // Convert each search in the toConvert Map, in the order of its numeric keys, to a ContentValues
    // Once converted store it in destination, starting at startIndex
    fun convertQueue(
        runtimeEnvironmentFactory: SearchSyncManagerFactory,
        toConvert: Map<String, Map<String, Any>>,
        destination: Array<ContentValues?>,
        startIndex: Int
    ) {
        // Sorts keys as integers so that "10" comes after "2"; a key that is not a number throws
        // NumberFormatException.
        val toSortedList = toConvert.keys.toMutableList()
        toSortedList.sortWith(compareBy<String> { it.toInt() })
        var position = startIndex
        toSortedList.forEach { key ->
            runtimeEnvironmentFactory.create().use { runtime ->
                val searchData = toConvert[key]!!
                @Suppress("UNCHECKED_CAST")
                val jsSearch = searchData["online"] as Map<String, Any?>
                val converted = runtime.toSearchPayload(jsSearch)
                // A failed conversion does not move position, so the next success fills the same
                // slot and the unused slots at the end stay null. The failure is logged only when
                // online data was present.
                if (!ValueChecks.isSuccess(converted)) {
                    if (searchData["online"] != null) {
                        Log2.logFailure(TAG, "Failed to convert search from ws to domain model", null, listOf(gson.toJson(searchData["online"])))
                    }
                } else {
                    // The raw queue entry and its converted payload are combined into one row.
                    destination[position] = toContentValues(searchData, converted)
                    position++
                }
            }
        }
    }

    /**
     * Merges the converted filters with the raw server fields into one row of the Search table for
     * this user.
     */
    @Throws(SearchNotFoundException::class)
    fun toContentValues(
        onlineSearchData: Map<String, Any>,
        syncedSearchData: Map<String, Any?>
    ): ContentValues {
        @Suppress("UNCHECKED_CAST")
        val rawFilters = syncedSearchData["filters"] as? Map<String, Any?>
        // Rebuilds a Search for this user from the converted filters; its repository columns form
        // the base of the row.
        val synchedSearch = SearchMapper.fromSearchMap(rawFilters, null, user)
        @Suppress("UNCHECKED_CAST")
        val onlineData = onlineSearchData["online"] as Map<String, Any>
        // Locality suggestions are updated only when sharing is off and the server gave a locality
        // name that parseLocation can resolve.
        if (!features.isSharingEnabled) {
            val localityName = onlineData["localityName"]
            if (localityName != null) {
                MapUtils.parseLocation(synchedSearch, localityName.toString())?.let {
                    localityStore.updateLocation(it)
                }
            }
        }
        val values = searchRepository.toContentValues(synchedSearch)
        if (onlineSearchData["mid"] != null) {
            values.put("remote_id", onlineSearchData["mid"].toString())
        }
        // The row now matches the server, so it is marked as having no pending local changes.
        values.put("has_local_changes", false)
        values.put("user_id", user.id)
        // Numeric fields are parsed from their string form, so a non-numeric value throws
        // NumberFormatException. lastmodification_timestamp is stored as received.
        onlineSearchData["lastmodification_timestamp"]?.toString()?.toLong()?.let {
            values.put("lastmodification_timestamp", it)
        }
        // These server times are multiplied by 1000 before storing, so 5 becomes 5000.
        onlineSearchData["lastview_timestamp"]?.toString()?.toLong()?.let {
            values.put("lastview_timestamp", it * 1000)
        }
        // The server type becomes the local status, using the codes in STATUS_CODES (for example
        // "4" for saved).
        onlineSearchData["type"]?.toString()?.toInt()?.let {
            values.put("status", it)
        }
        onlineSearchData["lastReceivedPushTime"]?.toString()?.toLong()?.let {
            values.put("lastReceivedPushTimestamp", it * 1000)
        }
        onlineSearchData["lastInteractionPushTime"]?.toString()?.toLong()?.let {
            values.put("lastInteractionPushTimestamp", it * 1000)
        }
        // A flag is true only when its value is "1". The elvis branch runs only when the key is
        // absent, because put returns Unit, which is never null. Missing push and email flags
        // default to true.
        onlineData["flagPushNotification"]?.let {
            values.put("isPushEnabled", it.toString() == "1")
        } ?: values.put("isPushEnabled", true)
        onlineData["flagEmailNotification"]?.let {
            values.put("isEmailEnabled", it.toString() == "1")
        } ?: values.put("isEmailEnabled", true)
        // Missing realtime, daily and active-search flags default to false, and missing totNewAds
        // defaults to 0.
        onlineData["flagNotificationRealtime"]?.let {
            values.put("isImmediatePushEnabled", it.toString() == "1")
        } ?: values.put("isImmediatePushEnabled", false)
        onlineData["flagNotificationDaily"]?.let {
            values.put("isDailyPushEnabled", it.toString() == "1")
        } ?: values.put("isDailyPushEnabled", false)
        onlineData["totNewAds"]?.let {
            values.put("totNewAds", ValueChecks.asInt(it.toString()))
        } ?: values.put("totNewAds", 0)
        // Notification timestamps are stored as a single string, however the server encoded them.
        onlineData["notificationTimestamps"]?.let {
            values.put("notificationTimestamps", it.toString())
        }
        onlineData["flagActiveSearchEnabled"]?.let {
            values.put("isActiveSearchEnabled", it.toString() == "1")
        } ?: values.put("isActiveSearchEnabled", false)
        return values
    }

    /**
     * Wraps the runtime's numbered actions into the form the service accepts: a single "actions"
     * field whose value is a JSON string.
     */
    fun buildRequestPayload(searchActions: Map<String, Any?>): Map<String, Any> {
        @Suppress("UNCHECKED_CAST")
        val actions = searchActions["actions"] as Map<String, Any>
        // Entries that are not maps become null in the resulting list.
        val actionList = actions.mapValuesSortedNumerically {
            Log2.debug(TAG, "Adding: %s", it)
            it as? Map<*, *>
        }
        // The ordered actions are serialized as a JSON array string with Gson, not as a nested
        // object.
        val payload = mutableMapOf<String, Any>(
            "actions" to gson.toJson(actionList, List::class.java)
        )
        return payload
    }

    companion object {
        const val TAG = "SearchSync"

        /**
         * Status codes of the search types:
         * <ul>
         *   <li><code>unknown: 1</code></li>
         *   <li><code>recent: 2</code></li>
         *   <li><code>saved: 4</code></li>
         * </ul>
         */
        val STATUS_CODES = mapOf(
            "recent" to "2",
            "saved" to "4",
            "unknown" to "1"
        )
    }

    object SearchPayloadBuilder {
        /**
         * Builds the sync payload of a search: its core data and its web services query
         */
        fun buildPayload(search: Search, runtime: FiltersStore): Map<String, Any?> {
            // When the search's filters are a mutable map, "search_loaded" is written into the
            // search itself before toSearchMap reads it.
            @Suppress("UNCHECKED_CAST")
            val filters = search.filters as? MutableMap<String, Any>
            filters?.put("search_loaded", "1")

            val objJsSearchParams = SearchMapper.toSearchMap(search)
            // setFilters must run before getFilters, since the store builds the web-service query
            // from the core data given to it.
            runtime.setFilters(objJsSearchParams)
            return mapOf(
                "_coredata" to objJsSearchParams,
                "webservices_query" to runtime.getFilters())
        }
    }
}
