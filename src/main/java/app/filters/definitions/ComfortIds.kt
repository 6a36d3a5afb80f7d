package app.filters.definitions

/**
 * Ids of the comfort filter's elements.
 */
val ComfortIds: FilterOptionType<List<String>> = { state, params ->
    state.getFilter("comfort").resolveItems(state, params).map { it.getId() }
}
