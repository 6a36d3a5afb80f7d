/*
 * Declares a double-picker filter over two numeric keys. The keys come from a PairValueMapper,
 * which returns the two default names for any state. The remote keys are the two bounds, and the
 * sync rule pairs the summary's two entry keys with its handler.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * A composite picker backed by two numeric keys.
 */
open class DoublePickerFilter(
    id: String,
    icon: ValueFilterProvider<Int?>,
    title: ValueFilterProvider<String>,
    visibility: (FiltersState) -> Boolean,
    defaults: Pair<String, String>,
    bounds: Pair<String, String>,
    remoteSource: FilterValues,
    values: FilterDefinition.Summary,
    label: (FilterBinding) -> String
): FilterDefinition(
    id                = id,
    section           = FilterType.DOUBLE_PICKER,
    format            = FilterKeyMode.NUMERIC,
    keys              = ofBlock(PairValueMapper(defaults)),
    icon              = icon,
    title             = title,
    data              = ofList(emptyList()), // Unused, mapper is used instead
    remoteSource      = remoteSource,
    visibility        = visibility,
    wsKeys            = listOf(bounds.first, bounds.second),
    syncRule          = FilterDefinition.SyncRule(listOf(values.entry.first, values.entry.second), values.handler),
    labelProvider     = label
){
    /**
     * Fixed at true for every instance; nothing in this class changes it.
     */
    val ready = true
}
