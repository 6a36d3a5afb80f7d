package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

/**
 * Single-choice picker whose default value "0" is what isSelected treats as nothing selected. The
 * key provider is wrapped so it yields a list of at most one string.
 */
class SinglePickerFilter(
    id: String,
    icon: ValueFilterProvider<Int> = FilterDefinitions.nullOption,
    title: ValueFilterProvider<String> = FilterDefinitions.emptyTitle,
    key: ValueFilterProvider<String> = ofBlock(ConstantStringBlock(id)),
    cleanup: Function3<*, *, *, *> = FilterDefinitions.noOpApply,
    label: Function2<FiltersState, Map<String, String>, List<String>>? = null,
    data: ListFilterProvider<FilterOption>,
    trigger: FilterDefinition.Trigger,
) : FilterDefinition(
    id = id,
    type = FilterType.SINGLE_PICKER,
    keyMode = FilterKeyMode.IDS,
    key = ofBlock(StringLabelBlock(key)),
    icon = icon,
    title = title,
    defaultValue = "0",
    dataProvider = data,
    visibility = FilterDefinitions.trueVisibility,
    valueMappings = cleanup,
    triggers = FilterDefinitions.noTriggers,
    labelProvider = label,
    sync = FilterDefinitions.createFilterValue(trigger, id),
)
