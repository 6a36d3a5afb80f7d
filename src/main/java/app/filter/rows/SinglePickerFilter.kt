/*
 * Defines a single-choice picker row whose default is "0", the value isSelected reports as
 * unselected. The key provider, which defaults to the row id, is wrapped by StringLabelBlock into
 * a one-item key list. The optional label function is forwarded as onSelect, and the trigger and
 * id form the sync rule.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class SinglePickerFilter(
    id: String,
    icon: ValueFilterProvider<Int?> = FilterDefinitions.nullOption,
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    key: ValueFilterProvider<String> = ofBlock(ConstantStringBlock(id)),
    cleanup: (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? = FilterDefinitions.noOpApply,
    label: Function2<FiltersState, FilterDefinition, SearchPropertiesWrapper>? = null,
    data: ListFilterProvider<FilterOption>,
    trigger: FilterDefinition.Trigger,
) : FilterDefinition(
    id = id,
    section = FilterType.SINGLE_PICKER,
    format = FilterKeyMode.IDS,
    keys = ofBlock(StringLabelBlock(key)),
    icon = icon,
    title = title,
    defaultValue = "0",
    data = data,
    visibility = FilterDefinitions.trueVisibility,
    cleanup = cleanup,
    triggers = FilterDefinitions.unitValue,
    onSelect = label,
    syncRule = FilterDefinitions.createFilterValue(trigger, id),
)
