/*
 * Navigation event carrying one non-null Search, compared by that value.
 */
package app.navigation

import it.mivenia.android.search.data.entity.Search

data class SearchResults(
    val search: Search,
): NavEvent
