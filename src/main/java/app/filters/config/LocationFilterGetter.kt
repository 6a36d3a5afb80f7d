/*
 * Returns the "luogo" filter definition, or null when the map has none.
 */
package app.filters.config

import app.filter.rows.FilterDefinition

object LocationFilterGetter : () -> FilterDefinition? {
    override fun invoke(): FilterDefinition? = FilterConfig.filtersByKey()["luogo"]
}
