package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Category filter shown as a radio text group.
 */
internal class CategoryFilter2(
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    resultPadding: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = FilterDefinitions.noOpApply,
    visibility: List<FilterDefinition.Trigger> = FilterDefinitions.unitValue,
    sync: ((FiltersState, FilterDefinition) -> SearchPropertiesWrapper)? = null,
    onValue: ListFilterProvider,
    applyValue: FilterDefinition.Trigger = FilterDefinition.Trigger("categoria"),
) : FilterDefinition(
    id = "categoria",
    section = FilterType.RADIO_TEXT_GROUP,
    format = FilterKeyMode.IDS,
    title = title,
    valueKey = "RE",
    options = onValue,
    onClear = resultPadding,
    onValueChanged = visibility,
    searchUiRule = sync,
    syncRule = FilterDefinitions.createFilterValue(applyValue, "categoria")
)
