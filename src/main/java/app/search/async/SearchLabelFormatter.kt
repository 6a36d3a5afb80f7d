/*
 * Formats a property as its title, a colon and a space, then its value.
 */
package app.search.async

import search.results.RowSearch

object SearchLabelFormatter : (RowSearch.Property) -> String {
    override fun invoke(property: RowSearch.Property): String {
        return "${property.title}: ${property.value}"
    }
}
