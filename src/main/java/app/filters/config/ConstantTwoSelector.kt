/*
 * A function object that ignores the filter state and always yields "2".
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object ConstantTwoSelector : (FiltersState) -> String {
    override fun invoke(state: FiltersState): String = "2"
}
