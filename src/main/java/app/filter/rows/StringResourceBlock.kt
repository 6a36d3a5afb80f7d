/*
 * Looks up the resource id's text through the FiltersState, with null as the second argument.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

class StringResourceBlock(
    val resId: Int,
) : (FiltersState) -> String {
    override fun invoke(state: FiltersState): String {
        return state.getQuantityOrString(resId, null)
    }
}
