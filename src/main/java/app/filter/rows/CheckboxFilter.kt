/*
 * Builds a checkbox row whose title is a fixed string and whose sync rule comes from the trigger
 * paired with the row id.
 */
package app.filter.rows

class CheckboxFilter(
    id: String,
    title: String,
    data: ListFilterProvider<FilterOption>,
    trigger: FilterDefinition.Trigger,
) : FilterDefinition(
    id = id,
    section = FilterType.CHECKBOX,
    data = data,
    title = ofBlock(FixedStringBlock(title)),
    syncRule = FilterDefinitions.createFilterValue(trigger, id),
) {
    /**
     * Checkbox with no options: data resolves to an empty list.
     */
    constructor(
        id: String,
        title: String,
        trigger: FilterDefinition.Trigger,
    ) : this(
        id = id,
        title = title,
        data = ofList(emptyList()),
        trigger = trigger,
    )
}
