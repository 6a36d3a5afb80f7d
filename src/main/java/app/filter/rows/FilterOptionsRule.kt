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
    syncRules: ValueFilterProvider<*>,
    keys: ValueFilterProvider<List<String>> = ofBlock(FixedValueFunction(ruleId)),
    resultPadding: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = FilterDefinitions.noOpApply,
    sync: TipologiaFunction? = null,
    onValue: ListFilterProvider,
    applyValue: FilterDefinition.Trigger = FilterDefinition.Trigger(ruleId),
) : FilterDefinition(
    id = ruleId,
    section = FilterType.MULTI_SELECTION,
    format = FilterKeyMode.IDS,
    title = title,
    icon = icon,
    keys = keys,
    syncRules = syncRules,
    options = onValue,
    isVisible = visibility,
    onClear = resultPadding,
    searchUiRule = sync,
    syncRule = FilterDefinitions.createFilterValue(applyValue, ruleId),
)
