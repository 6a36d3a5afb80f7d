/*
 * Numeric filter element whose id is the value as decimal text and whose name is the fixed text.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

data class FilterNumericValue(
    val value: Long,
    val text: String,
) : FilterElement {
    override fun getId(): String = value.toString()
    override fun getName(): (FiltersState) -> String = { text }
}
