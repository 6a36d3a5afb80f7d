package app.search.mapping

import it.mivenia.android.search.data.entity.Search
import logging.Log2
import search.results.RowSearch

class RowSearchManager(
    private val searchRuntimeEnvironment: SearchDataSource
): SearchManager {

    /**
     * The manager owns its data source, and closing the manager closes the source as well.
     */
    override fun close() {
        searchRuntimeEnvironment.close()
    }

    /**
     * Converts a list of searches into rows by fetching their details.
     *
     * This function iterates through the provided list of [Search] items and fetches
     * the details of each one. It logs any exceptions encountered during
     * retrieval but ignores individual failures, ultimately returning the rows
     * that could be built.
     *
     * @param searchList A list of [Search] representing the search to be checked.
     * @return A list of [RowSearch] containing only the searches that were found without exceptions.
     */
    override fun filterSearches(searchList: List<Search>): ArrayList<RowSearch> {
        val searchRowList = ArrayList<RowSearch>()
        searchList.forEach { search ->
            // a search whose row cannot be built is logged and skipped
            val rowSearch = try {
                // The "search" type applies the URI filters but leaves visibleProperties unset on
                // the row.
                searchRuntimeEnvironment.fetchDetail(search, "search")
            } catch (exception: Exception) {
                Log2.logThrowable("RowSearchManager", exception)
                null
            }
            // A null row, from a failed success check or a thrown error, is dropped. The result
            // keeps input order but may be shorter than the input.
            rowSearch?.also { searchRowList.add(it) }
        }
        return searchRowList
    }

    /**
     * Errors are logged and count as false, so a throwing search looks the same as an unbuildable
     * one.
     */
    fun isDetailAvailable(search: Search): Boolean {
        val rowSearch = try {
            searchRuntimeEnvironment.fetchDetail(search, "search_detail")
        } catch (exception: Exception) {
            Log2.logThrowable("RowSearchManager", exception)
            null
        }
        return rowSearch != null
    }
}
