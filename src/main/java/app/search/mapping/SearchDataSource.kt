/*
 * Declares the search flow's data source, which returns a result list, a single row by id, or
 * filter counts for a Search. As a Closeable it is closed after use, as
 * SearchResultLoader.fetchResultsAndClose does.
 */
package app.search.mapping

import app.search.ui.SearchResultsTitle
import app.search2.SearchInfo
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable
import search.results.RowSearch
import search.wiring.LocationSource

/**
 * Closeable data source of the search flow.
 */
interface SearchDataSource : Closeable {

    fun fetchResults(searchObj: Search, location: LocationSource?): SearchInfo?

    fun fetchDetail(searchObj: Search, id: String): RowSearch?

    fun loadFilterCounts(search: Search): SearchResultsTitle
}
