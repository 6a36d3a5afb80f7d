package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Only data has no default; every other field can be omitted.
 */
data class FilterValues(
    val formatNumber: Boolean = true,
    val allowAny: Boolean = true,
    val anyValue: Long = 0L,
    val unit: String? = null,
    val prefixUnit: Boolean = true,
    val data: (FiltersState, FilterValues) -> List<FilterNumericValue>,
)
