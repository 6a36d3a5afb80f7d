/*
 * Builds a checkbox-list row from a fixed option list, with visibility decided per FiltersState
 * and a sync rule made from the trigger and id.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class CheckboxesFilter(
    id: String,
    icon: ValueFilterProvider<Int>,
    title: ValueFilterProvider<String>,
    visibility: (FiltersState) -> Boolean,
    list: List<FilterOption>,
    trigger: FilterDefinition.Trigger,
) : FilterDefinition(
    id = id,
    section = FilterType.CHECKBOXES,
    format = FilterKeyMode.IDS,
    icon = icon,
    title = title,
    data = ofList(list),
    visibility = visibility,
    syncRule = FilterDefinitions.createFilterValue(trigger, id),
) {
    /**
     * Overload for rows that are always shown, using FilterDefinitions.trueVisibility.
     */
    constructor(
        id: String,
        icon: ValueFilterProvider<Int>,
        title: ValueFilterProvider<String>,
        list: List<FilterOption>,
        trigger: FilterDefinition.Trigger,
    ) : this(id, icon, title, FilterDefinitions.trueVisibility, list, trigger)
}
