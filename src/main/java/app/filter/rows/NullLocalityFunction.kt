/*
 * Always returns null, whatever state or map it receives, so the locality resolves to no value.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState

public object NullLocalityFunction : Function2<FiltersState, Map<String, Any?>?, Any?> {

    override fun invoke(state: FiltersState, map: Map<String, Any?>?): Any? {
        return null
    }

}
