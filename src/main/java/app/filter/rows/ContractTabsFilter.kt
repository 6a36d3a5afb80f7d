package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Contract tab selector.
 */
class ContractTabsFilter(
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    cleanup: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = FilterDefinitions.noOpApply,
    triggers: List<(FiltersState, Map<String, String>) -> Unit> = FilterDefinitions.unitValue,
    data: ListFilterProvider<FilterOption>,
    binding: FilterDefinition.Trigger = FilterDefinition.Trigger("contratto"),
) : FilterDefinition(
    id                = "contratto",
    section           = FilterType.TABS,
    format            = FilterKeyMode.IDS,
    title             = title,
    defaultValue      = "V",
    data              = data,
    cleanup           = cleanup,
    triggers          = triggers,
    syncRule          = FilterDefinitions.createFilterValue(binding, "contratto"),
)
