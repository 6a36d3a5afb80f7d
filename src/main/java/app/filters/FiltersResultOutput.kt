/*
 * Pairs an optional Search with the fromSavedSearch flag, which has no default.
 */
package app.filters

import it.mivenia.android.search.data.entity.Search

data class FiltersResultOutput(
    val search: Search?,
    val fromSavedSearch: Boolean,
)
