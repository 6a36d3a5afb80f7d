package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import lu.lorbevan.android.R

/**
 * Subtype choices depend on the current "categoria". "RE", "CO" and "TE" each get their own list.
 * Every other value, including "LO" or no category at all, falls to the "LO" list. Each list opens
 * with a "0" option that carries no data, so it has no "tip" entry. Values carry their category
 * code as a prefix, so no value repeats across lists. The "tip" codes sit in separate bands: RE
 * 1–6, CO 51–55, TE 101–105, LO 151–154. A new subtype should keep its category's prefix and band.
 */
val SubtypeOptions: FilterOptionType<List<FilterOption>> = { state, params ->
    val cat = state.getValueFromMapOrState("categoria", params)
    when (cat) {
        "RE" -> listOf(
            FilterOption(
                value = "0",
                title = StringResourceBlock(R.string._indifferente),
                subtitle = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(value = "RE1", title = StringResourceBlock(R.string._casa), data = mapOf("tip" to "1")),
            FilterOption(value = "RE2", title = StringResourceBlock(R.string._appartamento), data = mapOf("tip" to "2")),
            FilterOption(value = "RE3", title = StringResourceBlock(R.string._residence), data = mapOf("tip" to "3")),
            FilterOption(value = "RE4", title = StringResourceBlock(R.string._costruzione_per_investimento), data = mapOf("tip" to "4")),
            FilterOption(value = "RE5", title = StringResourceBlock(R.string._garage), data = mapOf("tip" to "5")),
            FilterOption(value = "RE6", title = StringResourceBlock(R.string._modelli_di_case), data = mapOf("tip" to "6"))
        )
        "CO" -> listOf(
            FilterOption(
                value = "0",
                title = StringResourceBlock(R.string._indifferente),
                subtitle = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(value = "CO1", title = StringResourceBlock(R.string._locali_commerciali), data = mapOf("tip" to "51")),
            FilterOption(value = "CO2", title = StringResourceBlock(R.string._affari), data = mapOf("tip" to "52")),
            FilterOption(value = "CO3", title = StringResourceBlock(R.string._centro_affari), data = mapOf("tip" to "53")),
            FilterOption(value = "CO4", title = StringResourceBlock(R.string._ufficio), data = mapOf("tip" to "54")),
            FilterOption(value = "CO5", title = StringResourceBlock(R.string._locali_industriali), data = mapOf("tip" to "55"))
        )
        "TE" -> listOf(
            FilterOption(
                value = "0",
                title = StringResourceBlock(R.string._indifferente),
                subtitle = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(value = "TE1", title = StringResourceBlock(R.string._terreno), data = mapOf("tip" to "101")),
            FilterOption(value = "TE2", title = StringResourceBlock(R.string._terreni__edificabili), data = mapOf("tip" to "102")),
            FilterOption(value = "TE3", title = StringResourceBlock(R.string._terreni__agricoli), data = mapOf("tip" to "103")),
            FilterOption(value = "TE4", title = StringResourceBlock(R.string._terreni__ricreativi), data = mapOf("tip" to "104")),
            FilterOption(value = "TE5", title = StringResourceBlock(R.string._terreni__industriali), data = mapOf("tip" to "105"))
        )
        else -> listOf(
            FilterOption(
                value = "0",
                title = StringResourceBlock(R.string._indifferente),
                subtitle = StringResourceBlock(R.string._indifferente)
            ),
            FilterOption(value = "LO1", title = StringResourceBlock(R.string._lotto), data = mapOf("tip" to "151")),
            FilterOption(value = "LO2", title = StringResourceBlock(R.string._progetto_futuro), data = mapOf("tip" to "152")),
            FilterOption(value = "LO3", title = StringResourceBlock(R.string._lotto_residenziale), data = mapOf("tip" to "153")),
            FilterOption(value = "LO4", title = StringResourceBlock(R.string._terreno_edificabile_per_lotto), data = mapOf("tip" to "154"))
        )
    }
}
