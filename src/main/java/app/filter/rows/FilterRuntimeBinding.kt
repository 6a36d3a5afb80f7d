package app.filter.rows

import it.mivenia.android.filters.domain.FilterRuntime

/**
 * Key and value may be null; only runtime is required.
 */
class FilterRuntimeBinding(
    val runtime: FilterRuntime,
    val key: String?,
    val value: String?
): FilterBinding
