/*
 * Ignores both the state and the input map and always returns a one-element list holding until.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

public class LocalityLabelFunction(public val until: String) : Function2<FiltersState, Map<String, Any?>?, Any?> {

    override fun invoke(state: FiltersState, value: Map<String, Any?>?): Any {
        return listOf(until)
    }

}
