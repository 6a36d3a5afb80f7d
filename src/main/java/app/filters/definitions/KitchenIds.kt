package app.filters.definitions

/**
 * Ids of the kitchen filter's elements.
 */
val KitchenIds: FilterOptionType<List<String>> = { state, params ->
    state.getFilter("cucina").resolveItems(state, params).map { it.getId() }
}
