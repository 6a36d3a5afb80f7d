package app.filters.definitions

/**
 * Same string as the only value of newConstructionOptions; change both together.
 */
val NewConstructionKey: FilterOptionType = { _, _ -> listOf("nuove_costruzioni") }
