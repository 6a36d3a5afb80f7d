/*
 * Reacts to a new contract carried in "value0". If the current category is not among the
 * categories offered for that contract, it resets the category row to its default through a
 * grouped radio action.
 */
package app.filters.config

import app.filter.rows.FilterDefinitions
import it.mivenia.android.filters.domain.FiltersState

object CategoryRadioFilterSetter : (FiltersState, Map<String, Any?>?) -> Unit {
    override fun invoke(filtersState: FiltersState, parameters: Map<String, Any?>?) {
        val nc = FilterDefinitions.defaultOption
        (parameters?.get("value0") as String?)?.let { categoryId ->
            val currentSelection = filtersState.getInitialValue("categoria")
            val categoriaFilter = filtersState.getFilter("categoria")
            // A map holding only the new contract makes resolveItems list the categories for that
            // contract rather than the current one.
            val available = categoriaFilter.resolveItems(filtersState, mapOf("contratto" to categoryId))
            if (available.none { it.getId() == currentSelection }) {
                // When the filter has no default, "0" is selected.
                val defValue = (filtersState.getFilter("categoria").defaultValue ?: "0").toString()
                val key = filtersState.getGroupedRowRadioId("categoria", defValue)
                filtersState.applyCheckboxAction(mapOf("key" to key, "filter" to defValue, "type" to "rowradio_grouped"))
            }
        }
    }
}
