package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Selectable element of a filter, with an id and a display name.
 */
interface FilterElement {
    fun getId(): String

    /**
     * Returns a function, so the name is resolved per state.
     */
    fun getName(): (FiltersState) -> String
}
