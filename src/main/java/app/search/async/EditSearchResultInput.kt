/*
 * Input for editing a search; deleteSearchMode is STARRED_TO_RECENT unless it is given.
 */
package app.search.async

import it.mivenia.android.search.data.entity.Search

data class EditSearchResultInput(
        val totalResults: Int?,
        val searchToEdit: Search,
        val deleteSearchMode: DeleteSearchMode = DeleteSearchMode.STARRED_TO_RECENT
)
