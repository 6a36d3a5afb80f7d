package app.search.mapping

import app.search2.SearchInfo
import it.mivenia.android.search.data.entity.Search
import java.text.SimpleDateFormat

/**
 * Helpers around [SearchDataSource].
 */
object SearchResultLoader {

    /**
     * Formats dates as dd/MM/yyyy.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    /**
     * Runs [SearchDataSource.fetchResults] for [search] and its [Search.pushSettings], then
     * closes the source.
     */
    fun SearchDataSource.fetchResultsAndClose(search: Search): SearchInfo? {
        // use closes the source when fetchResults returns and also when it throws.
        this.use { source ->
            return source.fetchResults(search, search.pushSettings)
        }
    }
}
