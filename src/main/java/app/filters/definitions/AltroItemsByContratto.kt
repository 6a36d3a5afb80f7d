/*
 * Picks the "altro" filter options for one category and contract by building a lookup from
 * category to contract to option list and reading a single entry. Both keys are read with
 * getValueFromMapOrState and turned into strings. The whole lookup is built again on every call,
 * including every residentialFeatureOptions and commercialFeatureOptions call, before one list is
 * taken from it.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object AltroItemsByContratto : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {

    /**
     * getValue throws NoSuchElementException unless categoria is RE, CO, TE or LO and contratto is
     * V or A. A null value becomes the string "null", so it throws too.
     */
    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?): List<FilterOption> {
        // For example, categoria "RE" with contratto "A" yields ALTRO_RE_9 and ALTRO_RE_10 ahead
        // of the residential options. "CO" with "A" appends ALTRO_CO_8 after the commercial ones.
        // TE and LO give one exclusive option whichever contract is set.
        val contratto = state.getValueFromMapOrState("contratto", parameters)
        val categoria = state.getValueFromMapOrState("categoria", parameters)
        // Options keyed by category, then by contract
        return mapOf(
            "RE" to mapOf(
                "V" to residentialFeatureOptions(),
                "A" to (
                    listOf(
                        FilterOption(
                            elementId = "ALTRO_RE_9",
                            label = StringResourceBlock(R.string._breve_termine)
                        ),
                        FilterOption(
                            elementId = "ALTRO_RE_10",
                            label = StringResourceBlock(R.string._colocazione)
                        )
                    ) + residentialFeatureOptions()
                )
            ),
            "CO" to mapOf(
                "V" to commercialFeatureOptions(),
                "A" to commercialFeatureOptions() +
                    FilterOption(
                        elementId = "ALTRO_CO_8",
                        label = StringResourceBlock(R.string._breve_termine)
                    )
            ),
            "TE" to mapOf(
                "V" to listOf(
                    FilterOption(
                        elementId = "ALTRO_TE_1",
                        label = StringResourceBlock(R.string._esclusivo)
                    )
                ),
                "A" to listOf(
                    FilterOption(
                        elementId = "ALTRO_TE_1",
                        label = StringResourceBlock(R.string._esclusivo)
                    )
                )
            ),
            "LO" to mapOf(
                "V" to listOf(
                    FilterOption(
                        elementId = "ALTRO_LO_1",
                        label = StringResourceBlock(R.string._esclusivo)
                    )
                ),
                "A" to listOf(
                    FilterOption(
                        elementId = "ALTRO_LO_1",
                        label = StringResourceBlock(R.string._esclusivo)
                    )
                )
            )
        ).getValue(categoria.toString()).getValue(contratto.toString())
    }
}
