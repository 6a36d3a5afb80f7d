package searchmap

import java.io.Closeable

/**
 * The map search's runtime: reads the map web service answers and the search's polygons, and
 * passes search parameters and filters to the environments it wraps.
 */
interface SearchMapResponseParser : Closeable {
    fun buildGroupsResponse(data: HashMap<String, Any>): Map<String, Any>

    suspend fun checkSearchPolygon(data: Map<String, Any>): Map<String, Any>

    fun getSearchResults(filters: Map<String, Any>): Map<String, Any>

    fun getSearchResultsForParams(params: Map<String, Any>): Map<String, Any>

    fun getFilterMap(): Map<String, Any>

    fun applyFilters(filters: HashMap<String, Any>)
}
