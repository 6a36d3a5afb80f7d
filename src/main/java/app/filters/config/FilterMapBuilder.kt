/*
 * Indexes all filter definitions by id. When two definitions share an id it throws
 * IllegalArgumentException, instead of letting associateBy keep only the last one.
 */
package app.filters.config

import app.filter.rows.FilterDefinition

object FilterMapBuilder : () -> Map<String, FilterDefinition> {
    override fun invoke(): Map<String, FilterDefinition> {
        val filters = FilterConfig.allFilters()
        require(filters.map { it.id }.toSet().size == FilterConfig.allFilters().size) { "There are duplicate filters id" }
        return FilterConfig.allFilters().associateBy { it.id }
    }
}
