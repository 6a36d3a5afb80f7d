/*
 * Formatting settings for a numeric filter, with data building the selectable values from the
 * state and these settings.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

data class FilterValues(
    val thousandsSeparator: Boolean = true,
    val allowAny: Boolean = true,
    val emptyValue: Long = 0L,
    val symbol: String? = null,
    val symbolPrefix: Boolean = true,
    val data: (FiltersState, FilterValues) -> List<FilterNumericValue>,
)
