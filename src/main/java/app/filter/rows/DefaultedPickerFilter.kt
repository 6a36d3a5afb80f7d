package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.filters.domain.RangeLabel

/**
 * Double picker whose icon, title, visibility and label fall back to defaults.
 */
class DefaultedPickerFilter(
    id: String,
    icon: ValueFilterProvider<Int?> = FilterDefinitions.nullOption,
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    visibility: (FiltersState) -> Boolean = FilterDefinitions.trueVisibility,
    defaults: Pair<String, String>,
    bounds: Pair<String, String>,
    remoteSource: FilterValues,
    values: FilterDefinition.Summary,
    label: (FilterBinding) -> String = RangeLabel.RANGE_LABEL_FORMATTER

) : DoublePickerFilter(id, icon, title, visibility, defaults, bounds, remoteSource, values, label)
