/*
 * Cleanup rule that ignores state and input and returns what source.filterKeysExcept gives for the
 * filter and the stored ids.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.filters.domain.FiltersState

// SourcedValuesFilterRule: return value from BaseFilters.filterKeysExcept
internal class SourcedValuesFilterRule(
    private val source: BaseFilters,
    vararg val ids: String,
) : (FiltersState, FilterDefinition, Map<String, Any?>) -> Any? {
    /**
     * The stored ids are spread back into varargs for the call.
     */
    override fun invoke(
        state: FiltersState,
        filter: FilterDefinition,
        input: Map<String, Any?>,
    ): Any? = source.filterKeysExcept(filter, *ids)
}
