/*
 * Wraps the non-null Search returned by the filters screen.
 */
package filters.search

import it.mivenia.android.search.data.entity.Search

data class FiltersActivityResultOutput (
    val search: Search,
)
