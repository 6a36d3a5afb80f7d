/*
 * True when the value that getValueOrDefault returns for "tipologia_negozi" equals "TNL3".
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object ShopTypeMatcher : (FiltersState) -> Boolean {
    override fun invoke(filtersState: FiltersState): Boolean = filtersState.getValueOrDefault("0", "tipologia_negozi") == "TNL3"
}
