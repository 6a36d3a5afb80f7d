/*
 * Declares the data operations on saved searches: counting, observing, renaming, updating,
 * deleting and creating them, plus paging and last-result lookups. Most members return j_2 values;
 * updateLastView and the Long deleteSearch suspend, and fetchSearchCount returns a coroutine Flow.
 */
package app.search.mapping

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import j40.j_2
import m20.g_2
import it.mivenia.android.domain.Result
import java.util.Date

interface SearchRepository {

    fun observeCount() : j_2<Int>

    /**
     * Overload of the suspending deleteSearch(Long); this one takes an Int id plus a query string.
     */
    fun deleteSearch(id: Int, query: String): j_2<Search>

    fun fetchSearchCount(user: User, count: Int) : kotlinx.coroutines.flow.Flow<List<Search>>

    fun updateSearch(search: Search, query: String, id: Int) : j_2<Search>

    fun countSearches(owner: User) : j_2<Int>

    /** Deletes the current user's searches the last sync left unknown; emits how many. */
    fun deleteUnknown(): j_2<Int>

    /**
     * Its element type is nullable, unlike observeCount and countSearches.
     */
    val totalCount: j_2<Int?>

    fun findSearchResult(id: Int): Result<Int>

    fun getPageResult(start: Int, size: Int, id: Int) : Result<*>

    suspend fun updateLastView(id: Long, timestamp: Date) : Int

    /**
     * Returns a Result rather than j_2.
     */
    suspend fun deleteSearch(id: Long) : Result<Int?>

    fun countUnreadAds(id: Long): j_2<Int>

    fun getLastResult(): Result<*>

    fun observeSearchById(id: Long): j_2<Search>

    fun renameSearch(search: Search, label: String?): j_2<Search>

    fun observeSearches() : j_2<Search>

    fun observeSearchAtLocation(searchCloseToMe: Search, location: Location) : j_2<Search>

    fun createSavedSearch(parentId: Int, owner: User, selectedAgentId: Long?, type: String): j_2<Search>
}
