package app.filter.rows

/**
 * The key is always the one-element list [id], because FixedStringBlock never returns null.
 * singleSelection stays on this class and is not passed to FilterDefinition.
 */
class SelectionCheckboxFilter(
    id: String,
    icon: ValueFilterProvider<Int> = FilterDefinitions.nullOption,
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    options: List<FilterOption>,
    trigger: FilterDefinition.Trigger,
    label: Function1<*, *> = FilterDefinitions.defaultLabel,
    val singleSelection: Boolean = false,
) : FilterDefinition(
    id = id,
    type = FilterType.SINGLE_SELECTION_CHECKBOXES,
    keyMode = FilterKeyMode.IDS,
    key = ofBlock(LabelBlock(ofBlock(FixedStringBlock(id)))),
    icon = icon,
    title = title,
    dataProvider = ofList(options),
    visibility = FilterDefinitions.trueVisibility,
    valueMappings = FilterDefinitions.noOpApply,
    triggers = FilterDefinitions.noTriggers,
    sync = FilterDefinitions.createFilterValue(trigger, id),
    label = label,
)
