/*
 * Turns the environment's sort order items into a titled list of preference options and maps a
 * chosen sort id back to its key and value pair. Both methods reread getSortOrderItems on every
 * call. close does nothing, so closing an instance frees no resources.
 */
package ad.listing

import search.results.SearchResultsSort
import search.results.SearchResultsSortingList
import preference.PreferenceOption
import java.io.Closeable
import java.util.ArrayList
import java.util.NoSuchElementException
import lu.lorbevan.android.R
import ads.AdHelper2

class SortOptionsBuilder(val environment: AdHelper2) : Closeable {
    fun buildSortOptions(currentSort: String): SearchResultsSortingList {
        val title: String = environment.getString(R.string._ordina)
        val items: List<SortOrderItem> = environment.getSortOrderItems()
        val options = items.map { item ->
            val name = environment.getString(item.titleRes)
            // The parameter code falls back to the localized name when sortParameterCode is null.
            // Only items whose sortId equals currentSort are marked selected.
            PreferenceOption(name, item.sortId, item.sortParameterCode ?: name, item.direction, item.sortId == currentSort, false)
        }
        return SearchResultsSortingList(title, ArrayList<PreferenceOption?>(options))
    }

    /**
     * Uses the item's contentMapping, not its optional keyMapping.
     */
    fun findSortMapping(selected: String): SearchResultsSort {
        val items: List<SortOrderItem> = environment.getSortOrderItems()
        for (item in items) {
            if (item.sortId == selected) {
                val db: SortOrderItem.Mapping = item.contentMapping
                return SearchResultsSort(db.key, db.value)
            }
        }
        // The first matching item wins, and no match throws NoSuchElementException.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    override fun close() {
    }
}
