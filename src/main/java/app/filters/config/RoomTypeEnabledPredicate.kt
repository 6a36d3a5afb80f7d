/*
 * False only when the initial category is "ST" and the initial typology is "0". Every other
 * combination gives true.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object RoomTypeEnabledPredicate : (FiltersState) -> Boolean {
    override fun invoke(filtersState: FiltersState): Boolean {
        return filtersState.getInitialValue("categoria") != "ST" || filtersState.getInitialValue("tipologia") != "0"
    }
}
