/*
 * Defines the complex "luogo" filter, whose value is spread over the state keys luogo_type,
 * luogo_id and luogo_list, mapped from type, id and list; resolveValues reads all three back
 * together.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

internal class LocationFilter : FilterDefinition(
    id = "luogo",
    section = FilterType.COMPLEX,
    format = FilterKeyMode.IDS,
    title = ofStringRes(R.string._luogo),
    valueMappings = mapOf(
        "type" to "luogo_type",
        "id" to "luogo_id",
        "list" to "luogo_list",
    ),
    grouping = RowRendererHolder { state, filter, value, output -> LocalityParamsMapper(state, filter, value.toMutableMap(), output as MutableMap<String, Any?>) },
    onSelect = LocalityChipsBuilder,
    syncRule = FilterDefinition.SyncRule(keys = emptyList(), handler = FilterInputResolver),
) {
    data class Values(
        val type: String,
        val id: String,
        val list: String,
    )

    // Each field is read with "0" passed as the default and turned into text, so an unset key
    // gives "0".
    fun resolveValues(state: FiltersState): Values {
        /**
         * The mappings come from the constructor above, so every lookup of type, id and list finds
         * a key.
         */
        val mappings = valueMappings!!
        return Values(
            type = state.getValueOrDefault("0", mappings["type"]!!).toString(),
            id = state.getValueOrDefault("0", mappings["id"]!!).toString(),
            list = state.getValueOrDefault("0", mappings["list"]!!).toString(),
        )
    }
}
