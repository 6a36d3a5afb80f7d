package app.search.mapping

import it.mivenia.android.search.data.entity.Search
import java.io.Closeable
import search.results.RowSearch

/**
 * Defines a contract for turning `Search` entities into result rows.
 * This interface allows for implementing logic to convert a given list of `Search` objects,
 * skipping the ones that cannot be converted.
 */
interface SearchManager : Closeable {

    /**
     * Converts a list of `Search` objects into rows, keeping only the ones that could be built.
     *
     * @param searchList The list of `Search` objects to be converted.
     * @return A list of `RowSearch` objects.
     */
    fun filterSearches(searchList: List<Search>): ArrayList<RowSearch>
}
