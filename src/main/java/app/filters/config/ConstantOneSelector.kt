/*
 * A function object that ignores the filter state and always yields "1".
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

object ConstantOneSelector : (FiltersState) -> String {
    override fun invoke(state: FiltersState): String = "1"
}
