/*
 * Lists the extra-feature options for a category. The category and contract are taken from the
 * argument map first and from the initial state second. RE and ST each get their own feature list,
 * and BG gets only the alarm option unless the contract is "AS". Every other category gets an
 * empty list.
 */
package app.filters.config

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object FeatureOptionsByCategory : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {
    override fun invoke(filtersState: FiltersState, m: Map<String, Any?>?): List<FilterOption> {
        // Values in the m argument take precedence over the initial state.
        val categoria = "${m?.get("categoria") ?: filtersState.getInitialValue("categoria")}"
        // Example: categoria "BG" with contratto "AS" gives an empty list, while with "V" it gives
        // the single alarm option.
        val contratto = "${m?.get("contratto") ?: filtersState.getInitialValue("contratto")}"
        return when (categoria) {
            "RE" -> listOf(
                FilterOption("terrazzo", StringResourceBlock(R.string._terrazzo)),
                FilterOption("balcone", StringResourceBlock(R.string._balcone)),
                FilterOption("ascensore", StringResourceBlock(R.string._ascensore)),
                FilterOption("cantina", StringResourceBlock(R.string._cantina)),
                FilterOption("piscina", StringResourceBlock(R.string._piscina)),
                FilterOption("arredato", StringResourceBlock(R.string._arredato))
            )
            "BG" -> if (contratto != "AS") listOf(FilterOption("allarme", StringResourceBlock(R.string._sistema_d_allarme__vigilanza))) else emptyList()
            "ST" -> listOf(
                FilterOption("terrazzo", StringResourceBlock(R.string._terrazzo)),
                FilterOption("balcone", StringResourceBlock(R.string._balcone)),
                FilterOption("animali_graditi", StringResourceBlock(R.string._animali_graditi)),
                FilterOption("fumatori_graditi", StringResourceBlock(R.string._fumatori_graditi))
            )
            else -> emptyList()
        }
    }
}
