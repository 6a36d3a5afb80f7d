package app.filter.rows

/**
 * Contract tab selector.
 */
class ContractTabsFilter(
    title: ValueFilterProvider<String> = emptyTitle,
    cleanup: CleanupCallback = defaultCleanup,
    triggers: List<String> = defaultTriggers,
    data: ListFilterProvider<FilterOption>,
    binding: FilterDefinition.EventBinding = FilterDefinition.EventBinding("contratto"),
) : FilterDefinition(
    id                = "contratto",
    section           = FilterType.TABS,
    format            = FilterKeyMode.IDS,
    title             = title,
    defaultValue      = "V",
    data              = data,
    cleanup           = cleanup,
    triggers          = triggers,
    syncRule          = null,
    eventTrigger      = fireBindingBlock(binding, "contratto"),
)
