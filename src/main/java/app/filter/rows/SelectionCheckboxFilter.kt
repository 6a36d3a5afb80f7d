/*
 * Defines an always-visible checkbox row whose key list is just the row id, with options from a
 * fixed list, a no-op cleanup and a sync rule built from the trigger and id. singleSelection is
 * kept on this class only and is not passed to FilterDefinition.
 */
package app.filter.rows

class SelectionCheckboxFilter(
    id: String,
    icon: ValueFilterProvider<Int?> = FilterDefinitions.nullOption,
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    options: List<FilterOption>,
    trigger: FilterDefinition.Trigger,
    label: (FilterBinding) -> String = FilterDefinitions.emptyLabel,
    val singleSelection: Boolean = false,
) : FilterDefinition(
    id = id,
    section = FilterType.SINGLE_SELECTION_CHECKBOXES,
    format = FilterKeyMode.IDS,
    keys = ofBlock(LabelBlock(ofBlock(FixedStringBlock(id)))),
    icon = icon,
    title = title,
    data = ofList(options),
    visibility = FilterDefinitions.trueVisibility,
    cleanup = FilterDefinitions.noOpApply,
    triggers = FilterDefinitions.unitValue,
    syncRule = FilterDefinitions.createFilterValue(trigger, id),
    labelProvider = label,
)
