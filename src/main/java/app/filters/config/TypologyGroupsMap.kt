/*
 * Maps each category that has a typology filter to that filter's key. NL uses "tipologia_negozi",
 * while RE, NC and TE use "tipologia". The state is never read.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object TypologyGroupsMap : (FiltersState) -> Map<String, String> {
    override fun invoke(filtersState: FiltersState): Map<String, String> = mapOf(
        "RE" to "tipologia",
        "NC" to "tipologia",
        "NL" to "tipologia_negozi",
        "TE" to "tipologia"
    )
}
