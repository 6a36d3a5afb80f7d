/*
 * Declares two suspending lookups: the chip list for a search, and the selected sort option for an
 * order field.
 */
package app.search.events2

import app.search.ui.ChipFilter
import it.mivenia.android.search.data.entity.Search
import preference.PreferenceOption

interface ChipFiltersManager {
    suspend fun createFilters(search: Search): List<ChipFilter>
    suspend fun getSortOrder(orderField: String): PreferenceOption?
}
