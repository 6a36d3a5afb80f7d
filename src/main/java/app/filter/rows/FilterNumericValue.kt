package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * The id is the number's decimal text, e.g. 1500 gives "1500".
 */
internal data class FilterNumericValue(
    val value: Long,
    val text: String,
) : FilterElement {
    override val id: String get() = value.toString()
    override val name: (FiltersState) -> String get() = { text }
}
