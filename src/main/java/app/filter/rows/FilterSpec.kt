/*
 * Defines a filter row from all nineteen settings, passed to FilterDefinition by position rather
 * than by name, so this parameter order has to match the base constructor's order exactly or
 * values land in the wrong slots.
 */
package app.filter.rows

class FilterSpec(
    id: String,
    mode: FilterType,
    keyMode: FilterKeyMode?,
    key: ValueFilterProvider<*>?,
    icon: ValueFilterProvider<*>?,
    title: ValueFilterProvider<*>?,
    defaultValue: Any?,
    summaryKey: ValueFilterProvider<*>?,
    data: ListFilterProvider<*>?,
    values: FilterValues?,
    visibility: Function1<*, *>?,
    valueMappings: Function3<*, *, *, *>?,
    triggers: List<*>?,
    payload: Map<*, *>?,
    renderer: RowRendererHolder?,
    options: List<*>?,
    label: Function2<*, *, *>?,
    sync: FilterDefinition.SyncRule?,
    actions: Function1<*, *>?,
) : FilterDefinition(
    id,
    mode,
    keyMode,
    key,
    icon,
    title,
    defaultValue,
    summaryKey,
    data,
    values,
    visibility,
    valueMappings,
    triggers,
    payload,
    renderer,
    options,
    label,
    sync,
    actions,
)
