/*
 * Returns the "categoria" and "contratto" definitions in that order, with null for any key the map
 * lacks.
 */
package app.filters.config

import app.filter.rows.FilterDefinition

object CategoryContractFilters : () -> List<FilterDefinition?> {
    override fun invoke(): List<FilterDefinition?> {
        val filters = FilterConfig.filtersByKey()
        return arrayListOf(filters["categoria"], filters["contratto"])
    }
}
