package app.filters.definitions

/**
 * Ids of the kitchen filter's elements.
 */
val KitchenIds: FilterOptionType = { state, params ->
    state.getFilter("cucina").getElements(state, params).map { it.id }
}
