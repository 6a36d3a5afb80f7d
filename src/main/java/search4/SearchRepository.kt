/*
 * Declares query-based lookups for search results, favorites and recents, each wrapped in j_2,
 * plus clear.
 */
package search4

import app.map.model.MultiPolygonModel
import j40.j_2
import zone.model.ZoneModel

interface SearchRepository {

    fun getSearchResults(query: String): j_2<List<ZoneModel>>

    fun getFavorites(query: String): j_2<List<MultiPolygonModel>>

    fun getRecents(query: String): j_2<List<MultiPolygonModel>>

    fun clear()
}
