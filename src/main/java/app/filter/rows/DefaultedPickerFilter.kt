package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.filters.domain.defaultLabel

/**
 * Double picker whose icon, title, visibility and label fall back to defaults.
 */
class DefaultedPickerFilter(
    id: String,
    icon: ValueFilterProvider<Int> = defaultIcon,
    title: ValueFilterProvider<String> = emptyTitle,
    visibility: (FiltersState) -> Boolean = defaultVisibility,
    defaults: Pair<String, String>,
    bounds: Pair<String, String>,
    remoteSource: RemoteSource,
    values: FilterDefinition.Summary,
    label: (FiltersState) -> String = defaultLabel

) : DoublePickerFilter(id, icon, title, visibility, defaults, bounds, remoteSource, values, label)
