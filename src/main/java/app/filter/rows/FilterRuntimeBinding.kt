/*
 * Bundles a FiltersApi runtime with an optional key and value.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersApi

class FilterRuntimeBinding(
    val runtime: FiltersApi,
    val key: String?,
    val value: String?
): FilterBinding
