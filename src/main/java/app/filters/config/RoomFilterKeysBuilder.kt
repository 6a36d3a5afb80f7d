/*
 * Collects the filter keys affected by a new category ("value0") and typology ("value1"). A
 * changed category adds the keys from filterKeysExcept for "categoria" and "contratto"; an
 * unchanged one adds only "sottotipologia" and "tipo_att". It then adds "locali" when every
 * typology is NC3 or NC6, and one typology key chosen by whether the new category is "NL".
 */
package app.filters.config

import app.filter.rows.FilterDefinition
import app.filter.rows.FilterDefinitions
import it.mivenia.android.filters.domain.FiltersState

object RoomFilterKeysBuilder : (FiltersState, FilterDefinition, Map<String, Any?>?) -> List<String> {
    override fun invoke(filtersState: FiltersState, filter: FilterDefinition, parameters: Map<String, Any?>?): List<String> {
        val keys = mutableListOf<String>()
        val nc = FilterDefinitions.defaultOption
        val newCategoria = parameters?.get("value0") as String?
        if (newCategoria != filtersState.getInitialValue("categoria")) {
            keys.addAll(app.filters.config.FilterDefinitions.filterKeysExcept(filter, "categoria", "contratto"))
        } else {
            keys.addAll(listOf("sottotipologia", "tipo_att"))
        }

        val tipologia = parameters?.get("value1") as String?
        val list0: List<String> = when (tipologia) {
            // With no typology the list is empty, so the size check below still adds "locali".
            null -> emptyList()
            else -> tipologia.split(',')
        }
        // Example: "NC3,NC6" keeps both entries and adds "locali", while "NC3,NC1" keeps one of
        // two entries and does not.
        val list1 = list0.filter { it == "NC3" || it == "NC6" }
        if (list1.size == list0.size) keys.add("locali")
        keys.add(if (newCategoria == "NL") "tipologia" else "tipologia_negozi")
        return keys
    }
}
