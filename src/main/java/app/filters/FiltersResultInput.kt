/*
 * Bundles an optional Search and EntryPoint; isFromSearchResults is true unless passed.
 */
package app.filters

import app.analytics2.EntryPoint
import it.mivenia.android.search.data.entity.Search

data class FiltersResultInput(
    val search: Search?,
    val entryPoint: EntryPoint?,
    val isFromSearchResults: Boolean = true,
)
