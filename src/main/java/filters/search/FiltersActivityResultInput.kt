/*
 * Wraps the search to edit, which may be null.
 */
package filters.search

import it.mivenia.android.search.data.entity.Search

data class FiltersActivityResultInput (
    val search: Search?,
)
