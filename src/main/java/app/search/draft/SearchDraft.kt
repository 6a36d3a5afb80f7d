/*
 * Holds a Search with an optional GeoHashSearchData filter, a page number and a pinned flag.
 */
package app.search.draft

import it.mivenia.android.search.data.entity.Search
import markers2.GeoHashSearchData

class SearchDraft(
    val search: Search,
    val filter: GeoHashSearchData?,
    val pageNumber: Int,
    val pinned: Boolean
)
