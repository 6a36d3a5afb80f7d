package app.filters.definitions

/**
 * Ids of the comfort filter's elements.
 */
val ComfortIds: FilterOptionType = { state, params ->
    state.getFilter("comfort").getElements(state, params).map { it.id }
}
