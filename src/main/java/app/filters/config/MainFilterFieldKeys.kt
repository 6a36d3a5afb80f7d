/*
 * Returns the "categoria_tipologia", "prezzo", "superficie" and "locali" definitions in that
 * order, with null for any missing key.
 */
package app.filters.config

import app.filter.rows.FilterDefinition

object MainFilterFieldKeys : () -> List<FilterDefinition?> {
    override fun invoke(): List<FilterDefinition?> {
        val filters = FilterConfig.filtersByKey()
        return arrayListOf(filters["categoria_tipologia"], filters["prezzo"], filters["superficie"], filters["locali"])
    }
}
