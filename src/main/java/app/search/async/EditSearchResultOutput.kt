/*
 * Result of an edit; the search and the action code can each be null.
 */
package app.search.async

import it.mivenia.android.search.data.entity.Search

data class EditSearchResultOutput(
    val search: Search?,
    val editAction: Int?
)
