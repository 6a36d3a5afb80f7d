/*
 * True only when the initial contract, turned into a string, is "V". A null contract and every
 * other value give false.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object SaleContractPredicate : (FiltersState) -> Boolean {
    override fun invoke(filtersState: FiltersState): Boolean {
        return "${filtersState.getInitialValue("contratto")}" == "V"
    }
}
