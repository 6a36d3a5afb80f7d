package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Category filter shown as a radio text group.
 */
internal class CategoryFilter2(
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    resultPadding: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = FilterDefinitions.noOpApply,
    visibility: List<(FiltersState, Map<String, String>) -> Unit> = FilterDefinitions.unitValue,
    sync: ((FiltersState, FilterDefinition) -> SearchPropertiesWrapper)? = null,
    onValue: ListFilterProvider<FilterOption>,
    applyValue: FilterDefinition.Trigger = FilterDefinition.Trigger("categoria"),
) : FilterDefinition(
    id = "categoria",
    section = FilterType.RADIO_TEXT_GROUP,
    format = FilterKeyMode.IDS,
    title = title,
    defaultValue = "RE",
    data = onValue,
    cleanup = resultPadding,
    triggers = visibility,
    onSelect = sync,
    syncRule = FilterDefinitions.createFilterValue(applyValue, "categoria")
)
