/*
 * A function object that ignores the filter state and always yields "3".
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object ConstantThreeSelector : (FiltersState) -> String {
    override fun invoke(state: FiltersState): String = "3"
}
