/*
 * Holds one renderer callback receiving state, definition, values and mutable map.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class RowRendererHolder(
    val renderer: (FiltersState, FilterDefinition, Map<String, Any?>, MutableMap<String, Any>) -> Unit
)
