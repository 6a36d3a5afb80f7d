/*
 * Hides the filter only when the initial category is "NC" and every comma-separated initial
 * typology is NC3 or NC6, for example "NC3,NC6". A null typology becomes the text "null", which
 * keeps the filter visible.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object ShopFilterVisibility : (FiltersState) -> Boolean {
    override fun invoke(filtersState: FiltersState): Boolean {
        var isvisible = true
        if (filtersState.getInitialValue("categoria") == "NC") {
            val tipologie = "${filtersState.getInitialValue("tipologia")}".split(',')
            if (tipologie.filter { it == "NC3" || it == "NC6" }.size == tipologie.size) {
                isvisible = false
            }
        }

        return isvisible
    }
}
