/*
 * Builds the subtype option list for the property category that getValueFromMapOrState reports
 * under categoria, choosing among four fixed lists. Every list begins with the same indifferente
 * entry: elementId 0, one string used for both label and description, and no mapping. The
 * remaining entries take ids prefixed with the category code used in propertyCategoryOptions and
 * map tip to a number.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import lu.lorbevan.android.R

/**
 * RE, CO and TE are matched exactly. Any other value, including null or an unknown code, falls to
 * the else branch and gets the LO list. The tip numbers sit in separate blocks per category: 1 to
 * 6 for RE, 51 to 55 for CO, 101 to 105 for TE and 151 to 154 for LO. So within these lists a tip
 * value alone identifies its category; for example, CO4 ufficio maps tip to 54. Counting the
 * indifferent entry, the lists hold seven entries for RE, six each for CO and TE, and five for LO.
 */
val SubtypeOptions: FilterOptionType<List<FilterOption>> = { state, params ->
    val cat = state.getValueFromMapOrState("categoria", params)
    when (cat) {
        "RE" -> listOf(
            FilterOption(
                elementId = "0",
                label = StringResourceBlock(R.string._indifferente),
                description = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(elementId = "RE1", label = StringResourceBlock(R.string._casa), mapping = mapOf("tip" to "1")),
            FilterOption(elementId = "RE2", label = StringResourceBlock(R.string._appartamento), mapping = mapOf("tip" to "2")),
            FilterOption(elementId = "RE3", label = StringResourceBlock(R.string._residence), mapping = mapOf("tip" to "3")),
            FilterOption(elementId = "RE4", label = StringResourceBlock(R.string._costruzione_per_investimento), mapping = mapOf("tip" to "4")),
            FilterOption(elementId = "RE5", label = StringResourceBlock(R.string._garage), mapping = mapOf("tip" to "5")),
            FilterOption(elementId = "RE6", label = StringResourceBlock(R.string._modelli_di_case), mapping = mapOf("tip" to "6"))
        )
        "CO" -> listOf(
            FilterOption(
                elementId = "0",
                label = StringResourceBlock(R.string._indifferente),
                description = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(elementId = "CO1", label = StringResourceBlock(R.string._locali_commerciali), mapping = mapOf("tip" to "51")),
            FilterOption(elementId = "CO2", label = StringResourceBlock(R.string._affari), mapping = mapOf("tip" to "52")),
            FilterOption(elementId = "CO3", label = StringResourceBlock(R.string._centro_affari), mapping = mapOf("tip" to "53")),
            FilterOption(elementId = "CO4", label = StringResourceBlock(R.string._ufficio), mapping = mapOf("tip" to "54")),
            FilterOption(elementId = "CO5", label = StringResourceBlock(R.string._locali_industriali), mapping = mapOf("tip" to "55"))
        )
        "TE" -> listOf(
            FilterOption(
                elementId = "0",
                label = StringResourceBlock(R.string._indifferente),
                description = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(elementId = "TE1", label = StringResourceBlock(R.string._terreno), mapping = mapOf("tip" to "101")),
            FilterOption(elementId = "TE2", label = StringResourceBlock(R.string._terreni__edificabili), mapping = mapOf("tip" to "102")),
            FilterOption(elementId = "TE3", label = StringResourceBlock(R.string._terreni__agricoli), mapping = mapOf("tip" to "103")),
            FilterOption(elementId = "TE4", label = StringResourceBlock(R.string._terreni__ricreativi), mapping = mapOf("tip" to "104")),
            FilterOption(elementId = "TE5", label = StringResourceBlock(R.string._terreni__industriali), mapping = mapOf("tip" to "105"))
        )
        else -> listOf(
            FilterOption(
                elementId = "0",
                label = StringResourceBlock(R.string._indifferente),
                description = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(elementId = "LO1", label = StringResourceBlock(R.string._lotto), mapping = mapOf("tip" to "151")),
            FilterOption(elementId = "LO2", label = StringResourceBlock(R.string._progetto_futuro), mapping = mapOf("tip" to "152")),
            FilterOption(elementId = "LO3", label = StringResourceBlock(R.string._lotto_residenziale), mapping = mapOf("tip" to "153")),
            FilterOption(elementId = "LO4", label = StringResourceBlock(R.string._terreno_edificabile_per_lotto), mapping = mapOf("tip" to "154"))
        )
    }
}
