/*
 * Pairs the detail and list property lists, both empty by default.
 */
package app.filter.rows

import app.search.mapping.SearchProperty

data class SearchPropertiesWrapper(
    val detail: List<SearchProperty> = emptyList(),
    val list: List<SearchProperty> = emptyList(),
)
