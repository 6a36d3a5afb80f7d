package app.filter.rows

/**
 * Checkbox group whose key provider yields a list of keys.
 */
class CheckboxGroupFilter(
    id: String,
    icon: ValueFilterProvider<Int>,
    title: ValueFilterProvider<String>,
    key: ValueFilterProvider<List<String>>,
    data: ListFilterProvider<FilterOption>,
) : FilterDefinition(
    id = id,
    type = FilterType.CHECKBOX_GROUP,
    keyMode = FilterKeyMode.IDS,
    key = key,
    icon = icon,
    title = title,
    dataProvider = data,
) {
    /**
     * Same as the primary constructor with the icon set to FilterDefinitions.nullOption.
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
