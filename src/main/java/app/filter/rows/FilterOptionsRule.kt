package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Multi-selection filter whose keys default to its own id.
 */
internal class FilterOptionsRule(
    ruleId: String,
    icon: ValueFilterProvider<Int?> = FilterDefinitions.nullOption,
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    visibility: (FiltersState) -> Boolean = FilterDefinitions.trueVisibility,
    syncRules: ValueFilterProvider<Int?>,
    keys: ValueFilterProvider<List<String>> = ofBlock(FixedValueFunction(ruleId)),
    resultPadding: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = FilterDefinitions.noOpApply,
    sync: TipologiaFunction? = null,
    onValue: ListFilterProvider<FilterOption>,
    applyValue: FilterDefinition.Trigger = FilterDefinition.Trigger(ruleId),
) : FilterDefinition(
    id = ruleId,
    section = FilterType.MULTI_SELECTION,
    format = FilterKeyMode.IDS,
    title = title,
    icon = icon,
    keys = keys,
    summaryKey = syncRules,
    data = onValue,
    visibility = visibility,
    cleanup = resultPadding,
    onSelect = sync,
    syncRule = FilterDefinitions.createFilterValue(applyValue, ruleId),
)
