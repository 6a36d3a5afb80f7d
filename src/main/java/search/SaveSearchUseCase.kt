/*
 * Starts from the repository observable for this search's _id and attaches three steps to it. Two
 * delete stored searches by status: one with the stored filters hash, one with a hash recomputed
 * from the filters without search_loaded and without the location list. The last copies the
 * notification flags onto the emitted search and passes it to updateSearch with the token and
 * version.
 */
package search

import com.google.gson.Gson
import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.search.data.entity.Search
import j40.j_2
import app.search.mapping.SearchCallbacks
import app.search.mapping.SearchRepository

class SaveSearchUseCase(
    private val repository: SearchRepository,
    private val searchManager: SearchCallbacks,
    private val search: Search,
    private val token: String,
    private val gson: Gson
) : BaseUseCase<Search>(0) {

    /**
     * Fixed version value passed to every updateSearch call.
     */
    private val version: Int = 1

    override fun createObservable(): j_2<Search> {
        // The _id, status, filters_hash_code and filters of the search are force-unwrapped, so a
        // null in any of them throws NullPointerException.
        return repository.observeSearchById(search._id!!)
            .k {
                repository.deleteSearch(
                    search.status!!,
                    search.filters_hash_code!!
                )
            }
            .k {
                // toMutableMap returns a copy, so the key removals and the rewritten luogo entry
                // leave search.filters itself unchanged.
                val filters = search.filters!!.toMutableMap()
                filters.remove("search_loaded")

                // Retry with the hash computed without the location list.
                val luogo = filters["luogo"].toString()
                // The luogo entry is parsed from JSON into a map, its list key dropped, and the
                // rest serialized back in place.
                val map = gson.fromJson(luogo, Map::class.java)
                val modifiedMap = map.toMutableMap()
                modifiedMap.remove("list")
                filters["luogo"] = gson.toJson(
                    modifiedMap
                )
                // This cast holds because Kotlin's toMutableMap returns a LinkedHashMap.
                val hashCode = searchManager.hashSearchMap(
                    filters as LinkedHashMap<String, String>
                )
                repository.deleteSearch(
                    search.status!!, hashCode
                )
            }
            .g {
                // Update previous settings.
                it.isEmailEnabled = search.isEmailEnabled
                // These flags are copied from this use case's search, so the update carries its
                // settings rather than the stored ones.
                it.isPushEnabled = search.isPushEnabled
                it.isImmediatePushEnabled = search.isImmediatePushEnabled
                it.isDailyPushEnabled = search.isDailyPushEnabled
                it.isActiveSearchEnabled = search.isActiveSearchEnabled

                repository.updateSearch(
                    it, token, version
                )
            }
    }
}
