/*
 * Builds a checkbox-group row that reports selections as ids under the keys from the key provider,
 * with options from the data provider.
 */
package app.filter.rows

class CheckboxGroupFilter(
    id: String,
    icon: ValueFilterProvider<Int?>,
    title: ValueFilterProvider<String>,
    key: ValueFilterProvider<List<String>>,
    data: ListFilterProvider<FilterOption>,
) : FilterDefinition(
    id = id,
    section = FilterType.CHECKBOX_GROUP,
    format = FilterKeyMode.IDS,
    keys = key,
    icon = icon,
    title = title,
    data = data,
) {
    /**
     * Overload for rows without an icon; it substitutes FilterDefinitions.nullOption.
     */
    constructor(
        id: String,
        title: ValueFilterProvider<String>,
        key: ValueFilterProvider<List<String>>,
        data: ListFilterProvider<FilterOption>,
    ) : this(
        id = id,
        icon = FilterDefinitions.nullOption,
        title = title,
        data = data,
        key = key,
    )
}
