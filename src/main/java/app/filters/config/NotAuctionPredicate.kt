/*
 * True unless the initial contract, turned into a string, is "AS". A null contract gives true.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object NotAuctionPredicate : (FiltersState) -> Boolean {
    override fun invoke(filtersState: FiltersState): Boolean = "${filtersState.getInitialValue("contratto")}" != "AS"
}
