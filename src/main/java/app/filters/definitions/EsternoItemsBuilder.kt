/*
 * Builds the "esterno" filter options, choosing one fixed list for category RE and another for
 * every other category. The category is read with getValueFromMapOrState and compared with the
 * string "RE". A new list is made on each call.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object EsternoItemsBuilder : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {

    override operator fun invoke(state: FiltersState, parameters: Map<String, Any?>?): List<FilterOption> {
        // Only an exact "RE" takes this branch. Null, CO, TE, LO or any other value falls through
        // to the commercial list.
        if (state.getValueFromMapOrState("categoria", parameters) == "RE") {
            // Seven options with ids ESTERNO_RE_1 to ESTERNO_RE_7 in ascending order. The id, not
            // the label, tells options apart, since labels such as balcone and garage recur in the
            // other list.
            return listOf(
                FilterOption(
                    elementId = "ESTERNO_RE_1",
                    label = StringResourceBlock(R.string._balcone)
                ),
                FilterOption(
                    elementId = "ESTERNO_RE_2",
                    label = StringResourceBlock(R.string._garage)
                ),
                FilterOption(
                    elementId = "ESTERNO_RE_3",
                    label = StringResourceBlock(R.string._parcheggio)
                ),
                FilterOption(
                    elementId = "ESTERNO_RE_4",
                    label = StringResourceBlock(R.string._giardino)
                ),
                FilterOption(
                    elementId = "ESTERNO_RE_5",
                    label = StringResourceBlock(R.string._terrazzo)
                ),
                FilterOption(
                    elementId = "ESTERNO_RE_6",
                    label = StringResourceBlock(R.string._veranda)
                ),
                FilterOption(
                    elementId = "ESTERNO_RE_7",
                    label = StringResourceBlock(R.string._piscina)
                )
            )
        } else {
            // Five options, ESTERNO_CO_1 to ESTERNO_CO_5. The shared labels sit at different
            // positions here; for example, garage is fifth instead of second, so matching must go
            // by id rather than index.
            return listOf(
                FilterOption(
                    elementId = "ESTERNO_CO_1",
                    label = StringResourceBlock(R.string._balcone)
                ),
                FilterOption(
                    elementId = "ESTERNO_CO_2",
                    label = StringResourceBlock(R.string._terrazzo)
                ),
                FilterOption(
                    elementId = "ESTERNO_CO_3",
                    label = StringResourceBlock(R.string._parcheggio_pubblico)
                ),
                FilterOption(
                    elementId = "ESTERNO_CO_4",
                    label = StringResourceBlock(R.string._parcheggio_scoperto)
                ),
                FilterOption(
                    elementId = "ESTERNO_CO_5",
                    label = StringResourceBlock(R.string._garage)
                )
            )
        }
    }
}
