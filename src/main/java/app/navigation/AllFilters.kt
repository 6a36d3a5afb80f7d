package app.navigation

import app.filters.FiltersResultInput

/**
 * Navigation event to open all filters
 */
internal data class AllFilters(val input: FiltersResultInput) : NavEvent
