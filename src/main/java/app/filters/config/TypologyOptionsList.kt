/*
 * Lists the sub-type options for the resolved typology. ST1 and ST2 each get an option with id "0"
 * labelled by _tutti, followed by three options with a "tip_stanza" code. Every other typology
 * gets none.
 */
package app.filters.config

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object TypologyOptionsList : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): List<FilterOption> {
        // "0" is the id that TypologyLabelBuilder skips when naming sub-types, so the first option
        // never appears in a title.
        val tipologia = filtersState.getValueFromMapOrState("tipologia", sourceMap)
        // ST1 and ST2 both use the codes "2" and "3" under different ids, so a tip_stanza code
        // identifies an option only together with its typology.
        return when (tipologia) {
            "ST1" -> listOf(
                FilterOption("0", StringResourceBlock(R.string._tutti)),
                FilterOption("ST_03_01", StringResourceBlock(R.string._singola), mapping = mapOf("tip_stanza" to "1")),
                FilterOption("ST_03_02", StringResourceBlock(R.string._doppia), mapping = mapOf("tip_stanza" to "2")),
                FilterOption("ST_03_03", StringResourceBlock(R.string._tripla), mapping = mapOf("tip_stanza" to "3"))
            )

            "ST2" -> listOf(
                FilterOption("0", StringResourceBlock(R.string._tutti)),
                FilterOption("ST_04_02", StringResourceBlock(R.string._in_doppia), mapping = mapOf("tip_stanza" to "2")),
                FilterOption("ST_04_03", StringResourceBlock(R.string._in_tripla), mapping = mapOf("tip_stanza" to "3")),
                FilterOption("ST_04_04", StringResourceBlock(R.string._in_multipla), mapping = mapOf("tip_stanza" to "4"))
            )

            else -> emptyList()
        }
    }
}
