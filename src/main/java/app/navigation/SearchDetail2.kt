/*
 * Navigation event carrying one Search; its toString prints under the name SearchDetail.
 */
package app.navigation

import it.mivenia.android.search.data.entity.Search

data class SearchDetail2(
    val search: Search,
): NavEvent {
    override fun toString() = "SearchDetail(search=$search)"
}
