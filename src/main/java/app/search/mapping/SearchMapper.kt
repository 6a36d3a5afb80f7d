/*
 * Converts a Search to and from a flat string-keyed map and hashes such maps. toSearchMap writes
 * timestamps in seconds and flags as "1"/"0" strings. fromSearchMap reads the map back: it copies
 * every key it does not recognise into the search's filters, then sets filters_hash_code from
 * computeHash. computeHash sorts keys, and the items inside the "luogo" value, so that equal
 * content gives the same MD5 whatever the map order. SearchHandler implements SearchCallbacks by
 * delegating to these functions, and keeps popup state in SearchPopupPrefs.
 */
package app.search.mapping

import android.content.Context
import android.text.format.DateFormat
import app.search4.SearchPopupPrefs
import com.google.gson.Gson
import hashing.md5
import it.mivenia.android.domain.AppProvider
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import java.util.Date
import logging.Log2
import lu.lorbevan.android.R
import search.wiring.LocationSource

/**
 * Mapping between a [Search] and its map representation, plus the default [SearchCallbacks]
 * implementation.
 */
object SearchMapper {
    /**
     * Converts a [Search] object into its map representation.
     */
    fun toSearchMap(
        search: Search
    ): HashMap<String, Any?> {
        // Holds mixed value types: strings for most entries, Long seconds for the push and
        // lastview timestamps, and whatever type lastmodification_timestamp has, defaulting to 0.
        val searchMap = HashMap<String, Any?>()

        searchMap["search_version"] = search.version ?: ""
        // Each filter value is stored through toString(), so a null value is stored as the string
        // "null".
        search.filters?.keys?.forEach { key ->
            val value = search.filters?.get(key)
            searchMap[key.toString()] = value.toString()
        }
        // Milliseconds become whole seconds; for example, 1500 ms gives 1. The key is omitted when
        // the timestamp is null.
        search.lastview_timestamp?.time?.div(1000)?.let { time ->
            searchMap["lastview_timestamp"] = time
        }
        searchMap["search_name"] = search.name ?: ""

        searchMap["has_local_changes"] = if (search.has_local_changes == true) "1" else "0"
        searchMap["lastmodification_timestamp"] = search.lastmodification_timestamp ?: 0

        searchMap["search_status"] = search.status.toString()
        searchMap["remote_id"] = search.remote_id ?: ""
        searchMap["coredata_uri_b64string"] = search._id.toString()

        search.lastReceivedPushTimestamp?.toLong()?.div(1000)?.let { time ->
            searchMap["lastReceivedPushTime"] = time
        }
        search.lastInteractionPushTimestamp?.toLong()?.div(1000)?.let { time ->
            searchMap["lastInteractionPushTime"] = time
        }

        // Flags as string
        searchMap["flagPushNotification"] = (if (search.isPushEnabled) 1 else 0).toString()
        searchMap["flagEmailNotification"] = (if (search.isEmailEnabled) 1 else 0).toString()
        searchMap["flagNotificationRealtime"] = (if (search.isImmediatePushEnabled) 1 else 0).toString()
        searchMap["flagNotificationDaily"] = (if (search.isDailyPushEnabled) 1 else 0).toString()
        searchMap["flagActiveSearchEnabled"] = (if (search.isActiveSearchEnabled) 1 else 0).toString()

        return searchMap
    }

    /**
     * Builds a [Search] object from its map representation, or returns null when
     * `search_version` is missing.
     */
    fun fromSearchMap(map: Map<*, *>?, searchObj: Search?, user: User): Search? {
        // A missing value, a null value or a value that prints as an empty string all count as "no
        // version" and stop the build.
        if (map == null || map["search_version"] == null || map["search_version"].toString().isEmpty()) {
            Log2.logErrorWithCause(
                "SearchManager",
                "Cannot create search object. Missing search_version",
                null
            )
            return null
        }
        Log2.debug("SearchManager", "current_filter_map: %s", map)
        val gson = AppProvider.gson()
        val date = Date()
        // A passed searchObj is mutated in place and returned. Only a new Search gets
        // lastview_timestamp set to now.
        val localSearchObj = (searchObj ?: Search().apply { lastview_timestamp = date })
        // Existing filters are replaced, so keys absent from map do not survive from an earlier
        // state.
        localSearchObj.filters = HashMap<Any?, Any?>()
        localSearchObj.user_id = user.id
        // Seconds since the epoch truncated to Int; for example, 1_700_000_000_900 ms gives
        // 1_700_000_000. The "_coredata" entry can overwrite this later in the loop.
        localSearchObj.lastmodification_timestamp = (date.time / 1000).toInt()
        // Set to now for every call, including an existing searchObj, unless "_coredata" carries
        // creation_timestamp.
        localSearchObj.creation_timestamp = date

        for (key in map.keys) {
            when (key) {
                "search_version" -> {
                    localSearchObj.version = map[key].toString()
                }
                "_coredata" -> {
                    // "_coredata" must be a map or null; any other type makes this cast throw.
                    val coredataObj = map[key] as Map<*, *>?
                    coredataObj?.keys?.forEach { coredataKey ->
                        when (coredataKey) {
                            "search_name" -> {
                                localSearchObj.name = coredataObj[coredataKey].toString()
                            }
                            "remote_id" -> {
                                localSearchObj.remote_id = coredataObj[coredataKey].toString()
                            }
                            "creation_timestamp" -> {
                                // Seconds are multiplied back to milliseconds. A value that does
                                // not parse as a Long throws NumberFormatException.
                                localSearchObj.creation_timestamp =
                                    Date(coredataObj[coredataKey].toString().toLong() * 1000)
                            }
                            "lastmodification_timestamp" -> {
                                localSearchObj.lastmodification_timestamp =
                                    coredataObj[coredataKey].toString().toInt()
                            }
                        }
                    }
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    (localSearchObj.filters as MutableMap<Any?, Any?>)[key] = map[key].toString()
                }
            }
        }

        // The hash covers all filter keys, because no key set is passed.
        @Suppress("UNCHECKED_CAST")
        localSearchObj.filters_hash_code =
            computeHash(localSearchObj.filters as Map<String, String?>, null, gson)
        return localSearchObj
    }

    /**
     * Hashes the `key : value` lines of [map], sorted by key. When [keys] is given, keys not in
     * it are skipped. The `luogo` value is parsed as JSON and its `list` entries and its keys are
     * sorted before it is described.
     */
    fun computeHash(map: Map<String, String?>?, keys: Set<String>?, gson: Gson): String {
        // Works on a copy, so rewriting the "luogo" entry below leaves the caller's map untouched.
        // A null map hashes as an empty description.
        val targetMap: MutableMap<String, String?> = HashMap(map ?: emptyMap<String, String?>())
        val objDescription = StringBuilder()
        // Sorting makes the result independent of the map's iteration order.
        for (key in targetMap.keys.sorted()) {
            if (keys != null && !keys.contains(key)) {
                Log2.debug("SearchManager", "Skipping hash of key: %s", key)
                continue
            }
            // The "luogo" value is normalised before it is described, so that values differing
            // only in list order or JSON key order hash alike.
            if (key == "luogo") {
                @Suppress("UNCHECKED_CAST")
                val dict = gson.fromJson(targetMap[key], Map::class.java) as MutableMap<String, String?>?
                val updatedValue = dict?.let { luogo ->
                    val listKey = "list"
                    val listValue = luogo[listKey]
                    if (listValue != null && listValue.isNotEmpty()) {
                        // For example, "b;a;c" is split, sorted and joined back as "a;b;c".
                        val luogoItems = listValue.split(";").toTypedArray()
                        if (luogoItems.isNotEmpty()) {
                            luogoItems.sort()
                            luogo[listKey] = luogoItems.joinToString(";")
                        }
                    }
                    // Formats a dictionary to string
                    val luogoDesc = StringBuilder()
                    for (luogoKey in luogo.keys.sorted()) {
                        // Produces "key=value " pairs in key order; for example, {list=a;b, id=3}
                        // becomes "id=3 list=a;b ".
                        luogoDesc.append(luogoKey).append("=").append(luogo[luogoKey]).append(" ")
                    }
                    luogoDesc.toString()
                }
                // If the JSON parses to null, the entry becomes null and is described as "null".
                targetMap[key] = updatedValue
            }
            // Each kept key adds a line such as "price : 100\n". A null value is written as
            // "null".
            objDescription.append(key).append(" : ").append(targetMap[key]).append("\n")
        }
        return objDescription.toString().md5()
    }

    /**
     * Default [SearchCallbacks]. Bound to an Android [Context] for the popup preferences and to
     * a [BaseFilters] for filter-based hashing.
     */
    class SearchHandler(context: Context, private val filters: BaseFilters?) : SearchCallbacks {
        /**
         * The handler keeps only the application context, so it does not hold on to a
         * shorter-lived context that was passed in.
         */
        private val context: Context = context.applicationContext
        private val preferences: SearchPopupPrefs = SearchPopupPrefs(context)

        /**
         * Hashes every key, unlike hashFilters.
         */
        override fun hashSearchMap(searchDict: LinkedHashMap<String, String>): String =
            computeHash(searchDict, null, AppProvider.gson())

        override fun getLabel(searchResult: Search): String {
            val label = context.getString(R.string._ricerca_del_)
            // The label is the resource text, a space, and lastview_timestamp formatted as
            // day/month/year.
            val date = DateFormat.format("dd/MM/yyyy", searchResult.lastview_timestamp)
            return "$label $date"
        }

        override fun shouldShowPopup(search: Search, totalHits: Int, page: Int): Boolean {
            // All conditions must hold. For example, 150 hits on page 0 passes but 151 hits fails.
            // A missing "search_loaded" filter compares as null, which is not "0", so it passes.
            return !search.isEnabledFlag &&
                totalHits <= 150 && page == 0 &&
                search.filters?.get("search_loaded") != "0" &&
                search.status != null && search.status == 2 &&
                search.pushSettings !is LocationSource.NoPopup
        }

        override fun markPopupShown(searchHashCode: String): Boolean {
            // The first call for a hash records it and returns false. Later calls return true
            // until the stored hashes are cleared.
            return if (preferences.containsPopupHash(searchHashCode)) {
                Log2.debug("SearchManager", "Popup for this search has been shown once.")
                true
            } else {
                Log2.debug("SearchManager", "Putting search hash code in the shared preferences.")
                preferences.addPopupHash(searchHashCode)
                false
            }
        }

        override fun createSearch(searchDict: Map<String, Any?>?, searchObj: Search?, user: User): Search? =
            fromSearchMap(searchDict, searchObj, user)

        /**
         * Returns whatever preferences.clearPopupHashes() returns, so every call also goes through
         * that clearing call.
         */
        override fun isPopupDismissed(): Boolean = preferences.clearPopupHashes()

        /**
         * Only keys of the bound BaseFilters are hashed. With no BaseFilters the key set is null
         * and every key counts.
         */
        override fun hashFilters(filters: Map<String, String>): String =
            computeHash(filters, this.filters?.keys, AppProvider.gson())
    }
}
